/*
 * Runs one shared lifecycle over five kinds of project records through their .do endpoints, after
 * one admin sign-in for the whole class. Each test passes stage the endpoint, the entity name from
 * which the add, get...List, update and delete method names are built, the id key, one field to
 * change, and pairs of a status-change method and the status letter expected after it.
 */
package gp.pj;

import static gp.pj.Pj.list;
import static gp.pj.Pj.rows;
import static org.junit.Assert.assertEquals;

import gp.WebApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Invitations, prices, bids, post-award analyses and contracts: list, add, update, delete and status changes. */
public class PjStageTest {
	@BeforeClass
	public static void signIn() throws Exception {
		WebApp.start();
		WebApp.post("main/login.do", "login_id", "admin", "pwd", "admin");
	}

	/** Adds a row, changes a field, runs each status change with its expected status, then deletes the row. */
	static void stage(String path, String entity, String idKey, String field, Object value, String... changes) throws Exception {
		// Every new row starts with pj_op_id 7; the prices test then changes that same field to 8.
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("pj_op_id", 7);
		Object id = rows(path, "add" + entity, row).get(idKey);
		// The row is read back from the list rather than reused, so the update sends the row as
		// stored.
		row = list(path, "get" + entity + "List", idKey, id).get(0);
		row.put(field, value);
		rows(path, "update" + entity, row);
		row = list(path, "get" + entity + "List", idKey, id).get(0);
		assertEquals(value, row.get(field));
		// changes holds pairs, so its length must be even: an even index is the method and the
		// next one is the expected status. For invitations, submit gives B, reject gives D and
		// commit gives C.
		for (int i = 0; i < changes.length; i += 2) {
			rows(path, changes[i], row);
			row = list(path, "get" + entity + "List", idKey, id).get(0);
			assertEquals(changes[i], changes[i + 1], row.get("status"));
		}
		rows(path, "delete" + entity, row);
		// After the delete, a list filtered by the same id must be empty.
		assertEquals(0, list(path, "get" + entity + "List", idKey, id).size());
	}

	@Test
	public void invitations() throws Exception {
		stage("Ivt.do", "PjInvitation", "pj_ivt_id", "ivt_co_name", "城建招标中心", "submitPjIvt", "B", "rejectPjIvt", "D", "commitPjIvt", "C");
	}

	@Test
	public void prices() throws Exception {
		stage("Price.do", "PjPrice", "pj_price_id", "pj_op_id", 8, "submitPjPrice", "B", "rejectPjPrice", "D", "commitPjPrice", "C");
	}

	@Test
	public void bids() throws Exception {
		stage("Bid.do", "PjBid", "pj_bid_id", "pj_price", 1250.5, "submitPjBid", "B", "rejectPjBid", "D", "commitPjBid", "C");
	}

	@Test
	public void postAwardAnalyses() throws Exception {
		stage("Analysis.do", "PjAnalysis", "pj_analysis_id", "agency", "诚信代理", "completePjAnalysis", "B");
	}

	@Test
	public void contracts() throws Exception {
		stage("Contract.do", "PjContract", "pj_ctr_id", "ctr_code", "HT-01", "submitPjContract", "B", "rejectPjContract", "D",
				"commitPjContract", "C", "completePjContract", "E", "stopPjContract", "F");
	}
}
