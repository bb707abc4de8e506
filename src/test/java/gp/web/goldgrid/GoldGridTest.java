/*
 * Checks the signature store and server URL endpoints over HTTP. The user name is made unique with
 * `nanoTime` so that only this run's signatures are counted.
 */
package gp.web.goldgrid;

import static gp.WebApp.post;
import static gp.WebApp.postMultipart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gp.WebApp;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class GoldGridTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> signatures(String user) throws Exception {
		return (List<Map<String, Object>>) post("goldgrid/goldgrid.do", "method", "getSignatureList", "username", user).get("data");
	}

	@Test
	public void replacingASignatureLeavesOneRow() throws Exception {
		String zhang = "zhang" + System.nanoTime();
		// `Signature` `"0"` adds a new signature, and the upload answers with the exact text
		// `{success: true}`.
		assertEquals("{success: true}", postMultipart("goldgrid/uploadFile.do", "file", new byte[] { 1, 2, 3 },
				"userName", zhang, "passWord", "p", "markName", "seal", "Signature", "0"));
		List<Map<String, Object>> first = signatures(zhang);
		assertEquals(1, first.size());
		Object oldId = first.get(0).get("signatureid");

		// Passing the old id replaces that signature: the user still has one row, with the new
		// mark name and a new id.
		assertEquals("{success: true}", postMultipart("goldgrid/uploadFile.do", "file", new byte[] { 4, 5 },
				"userName", zhang, "passWord", "p", "markName", "seal2", "Signature", oldId));
		List<Map<String, Object>> after = signatures(zhang);
		assertEquals(1, after.size());
		assertEquals("seal2", after.get(0).get("markname"));
		assertTrue(!oldId.equals(after.get(0).get("signatureid")));
	}

	@Test
	public void urlsOfTheServer() throws Exception {
		assertTrue(((String) post("goldgrid/goldUrl.do").get("ctxPath")).endsWith("/goldgrid/goldUrl.do"));
		// The editor URL answers an empty `ctxPath`.
		assertEquals("", post("goldgrid/ueditorUrl.do").get("ctxPath"));
	}
}
