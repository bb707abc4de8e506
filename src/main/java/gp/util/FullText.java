/*
 * Wraps a Lucene index kept in one directory, for full-text indexing and search of text keyed by
 * an id. The constructor resolves the directory from an optional base path in fulltext.properties,
 * creates it if missing, and builds a Paoding analyzer that all writes and queries share. Each
 * write method opens its own IndexWriter in CREATE_OR_APPEND mode, makes one change, and closes
 * the writer in finally, so each call commits on its own and no writer stays open between calls.
 * Documents built from strings hold an untokenized "id" field and an analyzed "ct" field, and
 * fuzzSearch parses queries against "ct".
 */
package gp.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.paoding.analysis.analyzer.PaodingAnalyzer;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 封装Lucene接口
 */
public class FullText {

	/**
	 * Index location, resolved once in the constructor; every writer and reader is opened on it.
	 */
	private File indexFile;
	private Directory indexDir;
	/**
	 * The same analyzer serves indexing and query parsing, so query text is split into terms the
	 * same way as indexed text.
	 */
	private Analyzer analyzer;
	/**
	 * Holds the writer of the latest write call; each call replaces it and closes it again before
	 * returning.
	 */
	private IndexWriter writer;
	public FullText(String indexPath)throws IOException{
		String path=null;
		try{
			// If the properties file fails to load or the key is absent, path stays null and
			// indexPath is used alone.
			Properties props = PropertiesLoaderUtils.loadProperties(new ClassPathResource("fulltext.properties"));
			path = props.getProperty("gp.fulltext.basepath");
		}catch(Exception e){
			// no base path configured; indexPath is used as is
		}
		// The base path and indexPath are joined with no separator, so base "/data/idx/" plus
		// "news" gives "/data/idx/news"; the base must end with a separator to yield a
		// subdirectory.
		if (path!=null && !path.isEmpty())
			path += indexPath;
		else
			path=indexPath;
		indexFile = new File(path);
		if(!indexFile.exists()){
			// mkdir creates only the last directory level, so parent directories must already
			// exist, and its result is not checked.
			indexFile.mkdir();
		}
		analyzer = new PaodingAnalyzer();
	}
	
	/**
	 * Closes the shared writer and analyzer when the garbage collector finalizes the object.
	 */
	@Override
	protected void finalize() throws Throwable {
		writer.close();
		analyzer.close();
	}
	
	public void clear(){		
		IndexWriterConfig writerConfig;
		try {
			writerConfig = new IndexWriterConfig(Version.LUCENE_42, analyzer);
			writerConfig.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND); 
			indexDir = FSDirectory.open(indexFile);
			writer = new IndexWriter(FSDirectory.open(indexFile), writerConfig);
			// deleteAll removes every document; the change is committed when the writer is closed
			// in finally.
			writer.deleteAll();
		} catch (Exception e){
			// errors are ignored; the writer is closed below
		}finally{
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	public void addIndex(String pk,String content){
		Document doc = new Document();
		// StringField indexes pk as a single untokenized term, so the Term("id", pk) lookups in
		// updateIndex and deleteIndex match it exactly; TextField passes content through the
		// analyzer.
		doc.add(new StringField("id",pk,Field.Store.YES));  
		doc.add(new TextField("ct",content,Field.Store.YES));  		
		addIndex(doc);		
	}
	
	public void addIndex(Document doc){
		IndexWriterConfig writerConfig;
		try {
			writerConfig = new IndexWriterConfig(Version.LUCENE_42, analyzer);
			writerConfig.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND); 

			indexDir = FSDirectory.open(indexFile);
			writer = new IndexWriter(FSDirectory.open(indexFile), writerConfig);
			writer.addDocument(doc, analyzer);
		} catch (Exception e){
			// errors are ignored; the writer is closed below
		}finally{
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}
	
	public void updateIndex(Term term,Document doc){
		IndexWriterConfig writerConfig;
		try {
			writerConfig = new IndexWriterConfig(Version.LUCENE_42, analyzer);
			writerConfig.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND); 
			indexDir = FSDirectory.open(indexFile);
			writer = new IndexWriter(FSDirectory.open(indexFile), writerConfig);
			// updateDocument deletes every document containing term and then adds doc, as one
			// operation.
			writer.updateDocument(term,doc,analyzer);
		} catch (Exception e){
			// errors are ignored; the writer is closed below
		}finally{
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}	
	
	public void updateIndex(String pk,String content){
		Document doc = new Document();
		doc.add(new StringField("id",pk,Field.Store.YES));  
		doc.add(new TextField("ct",content,Field.Store.YES));  		
		// Because the id is untokenized, this term matches only documents with exactly this pk, so
		// the call replaces them, or simply adds doc when none exist.
		Term term=new Term("id",pk);
		updateIndex(term,doc);
	}
	
	public void deleteIndex(Term term){
		IndexWriterConfig writerConfig;
		try {
			writerConfig = new IndexWriterConfig(Version.LUCENE_42, analyzer);
			writerConfig.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND); 

			indexDir = FSDirectory.open(indexFile);
			writer = new IndexWriter(FSDirectory.open(indexFile), writerConfig);
			writer.deleteDocuments(term);
		} catch (Exception e){
			// errors are ignored; the writer is closed below
		}finally{
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}

	public void deleteIndex(String pk){
		Term term=new Term("id",pk);
		deleteIndex(term);
	}

	
	/**
	 * Parses keyword with Lucene's classic query syntax against "ct" and returns up to top hits,
	 * ordered by sort and restricted by filter, each as a stored document plus its score. Any
	 * failure, including a syntax error in keyword, returns null instead of a list, while a query
	 * with no hits gives an empty list.
	 */
	public List<FullTextScoreDoc> fuzzSearch(String keyword,int top,Sort sort,Filter filter){
		IndexReader reader=null;
		try {
			indexDir = FSDirectory.open(indexFile);
			reader=DirectoryReader.open(indexDir);
			IndexSearcher searcher= new IndexSearcher(reader);
			QueryParser parser = new QueryParser(Version.LUCENE_42, "ct", analyzer);
			Query fq=parser.parse(keyword);
			
			// The two true flags make Lucene compute each hit's score and the maximum score even
			// when sorting by fields, so each FullTextScoreDoc gets a real score.
			TopDocs docs=searcher.search(fq,filter,top,sort,true,true);			
			ScoreDoc[] hits=docs.scoreDocs;
			List<FullTextScoreDoc> ret=new ArrayList<FullTextScoreDoc>();
			for(ScoreDoc scoreDoc:hits){
				FullTextScoreDoc ft=new FullTextScoreDoc();
				// Loads the stored fields; both id and ct are returned because both were added
				// with Field.Store.YES.
				ft.setDoc(searcher.doc(scoreDoc.doc));
				ft.setScore(scoreDoc.score);
				ret.add(ft);
			}
			return ret;
		} catch (Exception e){
			// search failures yield null
		}finally{
			// The reader is closed in finally, so the index files are released on both success and
			// failure.
			try {
				if(reader!=null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
