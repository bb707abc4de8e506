/*
 * Adds customer names to the Lucene index that FullText keeps at the given path. Each name becomes
 * one document, tokenized and stored under the field cst.
 */
package gp.pj.oppo.model;

import gp.util.FullText;

import java.io.IOException;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;

public class PjOppoFullTextCstName extends FullText {

	public PjOppoFullTextCstName(String indexPath) throws IOException {
		super(indexPath);
	}
	
	public void addIndex(String cstname)
	{
		Document doc = new Document();			
		doc.add(new TextField("cst", cstname, Field.Store.YES));
		addIndex(doc);
	}
}
