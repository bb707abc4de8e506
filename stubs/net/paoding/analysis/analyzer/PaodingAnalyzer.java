// Stand-in for the outside library Paoding Analysis (net.paoding.analysis, a Chinese word
// tokenizer not served by any Maven registry): only the no-arg Analyzer that gp.util.FullText
// uses. The work is handed on to Lucene's SmartChineseAnalyzer (lucene-analyzers-smartcn).
package net.paoding.analysis.analyzer;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.DelegatingAnalyzerWrapper;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;

public class PaodingAnalyzer extends DelegatingAnalyzerWrapper {

	private final Analyzer delegate = new SmartChineseAnalyzer();

	public PaodingAnalyzer() {
		super(GLOBAL_REUSE_STRATEGY);
	}

	@Override
	protected Analyzer getWrappedAnalyzer(String fieldName) {
		return delegate;
	}

	@Override
	public void close() {
		super.close();
		delegate.close();
	}
}
