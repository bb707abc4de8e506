/*
 * Extends News with a single content string, so one object carries every News field plus content.
 */
package gp.web.main.model;

public class News1 extends News {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
