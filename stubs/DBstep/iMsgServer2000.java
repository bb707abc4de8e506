// Stand-in for Kinggrid's DBstep.iMsgServer2000 (iWebOffice server message class, an outside
// proprietary component): only the members this project calls, in a plain format of its own.
// Request: the named messages are the query/form parameters, the raw body is the file body.
// Reply (Send): one line "NAME=value" per message set (value URL-encoded in UTF-8), "ERROR=..."
// when an error was set, an empty line, then the file body.
package DBstep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class iMsgServer2000 {
	public int BuffSize;
	private final Map<String, String> inMsgs = new LinkedHashMap<String, String>();
	private final Map<String, String> outMsgs = new LinkedHashMap<String, String>();
	private byte[] inBody = new byte[0];
	private byte[] outBody = new byte[0];
	private String error;

	public void Load(HttpServletRequest request) throws IOException {
		String type = request.getContentType();
		if (type == null || !type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream in = request.getInputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			inBody = buf.toByteArray();
		}
		for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet()) {
			inMsgs.put(e.getKey(), e.getValue().length > 0 ? e.getValue()[0] : "");
		}
		BuffSize = inBody.length;
	}

	public String GetMsgByName(String name) {
		String v = inMsgs.get(name);
		return v == null ? "" : v;
	}

	public void SetMsgByName(String name, String value) {
		outMsgs.put(name, value);
	}

	public byte[] MsgFileBody() {
		return inBody;
	}

	public void MsgFileBody(byte[] body) {
		outBody = body == null ? new byte[0] : body;
	}

	public void MsgError(String error) {
		this.error = error;
	}

	public void Send(HttpServletResponse response) throws IOException {
		StringBuilder head = new StringBuilder();
		for (Map.Entry<String, String> e : outMsgs.entrySet()) {
			head.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('\n');
		}
		if (error != null) {
			head.append("ERROR=").append(URLEncoder.encode(error, "UTF-8")).append('\n');
		}
		byte[] h = head.append('\n').toString().getBytes("UTF-8");
		response.setContentType("application/octet-stream");
		response.setContentLength(h.length + outBody.length);
		OutputStream out = response.getOutputStream();
		out.write(h);
		out.write(outBody);
		out.flush();
	}
}
