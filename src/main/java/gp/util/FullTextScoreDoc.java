/*
 * Pairs a Lucene Document with a float score, through plain getters and setters with no checks.
 */
package gp.util;

import org.apache.lucene.document.Document;

public class FullTextScoreDoc {
	private Document doc;
	private float score;

	public Document getDoc() {
		return doc;
	}

	public void setDoc(Document doc) {
		this.doc = doc;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
