/*
 * Keeps a Lucene index of opportunities with one document per record. Each document holds an exact
 * id, tokenized pj and cst names, and an exact status. Add and update build the same document, and
 * update replaces whatever documents match the id term. Both searches build one query that needs a
 * cst match and a pj match, sort by score then document order, and return at most top hits. The
 * second search also keeps only documents whose status is one of those given.
 */
package gp.pj.oppo.model;

import gp.util.FullText;
import gp.util.FullTextScoreDoc;

import java.io.IOException;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.FieldCacheTermsFilter;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;

public class PjOppoFullTextPjName extends FullText {

	public PjOppoFullTextPjName(String indexPath) throws IOException {
		super(indexPath);
	}
	
	public void addIndex(String pk, String pjname, String cstname, String status)
	{
		Document doc = new Document();	
		// StringField indexes the id as a single untokenized term, which is what lets updateIndex
		// find it with an exact Term.
		doc.add(new StringField("id", pk, Field.Store.YES));		
		doc.add(new TextField("pj", pjname, Field.Store.YES));	
		doc.add(new TextField("cst", cstname, Field.Store.YES));
		// Status is also untokenized, so the status filter below matches it only as a whole value.
		doc.add(new StringField("status", status, Field.Store.YES));
		addIndex(doc);
	}
	
	public void updateIndex(String pk, String pjname, String cstname, String status)
	{
		Document doc = new Document();	
		doc.add(new StringField("id", pk, Field.Store.YES));		
		doc.add(new TextField("pj", pjname, Field.Store.YES));	
		doc.add(new TextField("cst", cstname, Field.Store.YES));
		doc.add(new StringField("status", status, Field.Store.YES));	
		
		Term term = new Term("id", pk);
		updateIndex(term,doc);
	}

	public List<FullTextScoreDoc> fuzzSearch(String pjname, String cstname, int top)
	{
		// Sorts by score, then by document order as the tie-breaker.
		Sort sort = new Sort(new SortField[]{SortField.FIELD_SCORE, SortField.FIELD_DOC});	
		
		return fuzzSearch(String.format("(cst:%s) AND (pj:%s)", term(cstname), term(pjname)),
						  top, 
						  sort, null);
		
	}
	
	public List<FullTextScoreDoc> fuzzSearch(String pjname, String cstname, 
		   									 String[] status, int top)
	{
		Sort sort = new Sort(new SortField[]{SortField.FIELD_SCORE, SortField.FIELD_DOC});	
				
		// This admits a document only when its stored status equals one of the array's values
		// exactly.
		Filter filter = new FieldCacheTermsFilter("status", status);		
		
		return fuzzSearch(String.format("(cst:%s) AND (pj:%s)", term(cstname), term(pjname)),
				  		  top, 
				  		  sort, filter);
	}
	
	/**
	 * A name as one term of the query syntax: its special characters and white space escaped.
	 */
	private static String term(String name)
	{
		return QueryParser.escape(String.valueOf(name)).replaceAll("[\\s\\u3000]", "\\\\$0");
	}
}
