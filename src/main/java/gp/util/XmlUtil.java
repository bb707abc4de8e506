/*
 * Builds empty DOM documents and text elements, and writes a document out as a UTF-8 XML string.
 * It also composes a SQL condition that limits content_permit rows to the current session user,
 * with single quotes doubled in the module and user values.
 */
package gp.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// XML文档的创建与输出，及内容权限的SQL条件
public class XmlUtil {

	public static Document init() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			// Parser and transformer configuration failures are turned into an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public static Element createElement(Document doc, String tag, String text) {
		Element el = doc.createElement(tag);
		if (text != null)
			el.appendChild(doc.createTextNode(text));
		return el;
	}

	public static String getTextFromDocument(Document doc) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter sw = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 内容权限条件：别名alias的content_permit行中，当前用户对模块cp可查看的授权 */
	public static String getCpSql(String alias, String cp) {
		String user = SessionUtil.getCurrentUserCode();
		// %1$s repeats the alias before every column: alias "c", module "m" and user "o'k" give
		// c.cp_module='m' and c.cp_view='1' and c.tar_type='user' and c.tar_id='o''k'; with no
		// user, tar_id=''.
		return String.format("%1$s.cp_module='%2$s' and %1$s.cp_view='1' and %1$s.tar_type='user' and %1$s.tar_id='%3$s'",
				alias, quote(cp), quote(user));
	}

	private static String quote(String s) {
		return s == null ? "" : s.replace("'", "''");
	}
}
