/*
 * Drives the attachment endpoints over HTTP against a started WebApp, with no sign-in. The main
 * test uploads a 5000-byte file in two chunks and finds it by business code and id. It then
 * downloads the same bytes, deletes the file and sees the list go empty. Two shorter tests check
 * that an unknown attachment id downloads as an empty body, and that an unknown service method
 * fails with the method name as its message.
 */
package gp.web.main;

import static gp.WebApp.post;
import static gp.WebApp.query;
import static gp.WebApp.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

public class AttachmentTest {
	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void uploadInChunksDownloadAndDelete() throws Exception {
		byte[] file = new byte[5000];
		// Seed 7 makes the random content the same on every run, so a failing comparison can be
		// reproduced.
		new Random(7).nextBytes(file);
		String aid = UUID.randomUUID().toString();
		// Chunks are 3000 bytes: part 0 sends bytes 0 to 2999, and part 1 sends 3000 to 4999,
		// because Math.min clips the end at 5000. Part and Parts tell the server which piece this
		// is out of two.
		for (int part = 0; part < 2; part++) {
			String q = query("attid", aid, "bcode", "OA", "bid", "42", "attname", "report.bin", "Part", part, "Parts", 2);
			send("POST", "att/Attachment/upload.do?" + q, "application/octet-stream",
					Arrays.copyOfRange(file, part * 3000, Math.min(file.length, part * 3000 + 3000)));
		}
		Map<String, Object> list = post("att/Attachment.do", "method", "getAttachmentListByAidOrBiz", "bcode", "OA", "bid", "42");
		List<Map<String, Object>> rows = (List<Map<String, Object>>) list.get("data");
		assertEquals(1, rows.size());
		// The stored size must be the sum of both chunks, 3000 + 2000, so the second chunk was
		// appended rather than replacing the first.
		assertEquals(5000, ((Number) rows.get(0).get("totalsize")).intValue());
		assertEquals("report.bin", rows.get(0).get("name"));

		assertArrayEquals(file, send("GET", "att/Attachment/download.do?attid=" + aid, null, null));

		// Delete answers the number of removed attachments, and the list by aid confirms nothing
		// is left.
		assertEquals(1, post("att/Attachment/delete.do", "aid", aid).get("data"));
		assertEquals(0, ((List<?>) post("att/Attachment.do", "method", "getAttachmentListByAidOrBiz", "aid", aid).get("data")).size());
	}

	@Test
	public void downloadOfUnknownAttachmentIsEmpty() throws Exception {
		assertEquals(0, send("GET", "att/Attachment/download.do?attid=no-such-id", null, null).length);
	}

	@Test
	public void unknownServiceMethodAnswersAnError() throws Exception {
		Map<String, Object> ret = post("att/AttachmentService.do", "method", "noSuchMethod");
		assertEquals(false, ret.get("success"));
		assertEquals("noSuchMethod", ret.get("message"));
	}
}
