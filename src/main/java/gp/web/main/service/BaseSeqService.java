package gp.web.main.service;

import gp.web.main.data.BaseSeqMapper;
import gp.web.main.model.BaseSeq;
import gp.web.main.model.CgrDetail;
import gp.web.main.model.CodeGenRule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Code numbers from code-generation rules (code_gen_rule). A rule's details (cgr_detail), in
 * order_seq order, are its segments: fixed_text, a date in date_format, the instance code
 * (uparam_type; left out for the default instance), or else the rule's sequence. Each segment
 * may be cut (is_substr: sub_start inclusive to sub_end exclusive, 0-based) and padded to len
 * with fill_char (default "0"; after the text when is_fillafter).
 * The sequence keeps one counter (base_seq) per rule and instance code. Blocks of step*step_jmp
 * values are reserved in the database in their own transaction and handed out from memory, so
 * a restart leaves gaps but never repeats a value. reset_mode Y, M or D (first letter) restarts
 * the counter at seed each year, month or day; above max_value (when > 0) it wraps to seed.
 * incSeq and resetSeq take {id, value, new_value, last_update} and must set value=new_value and
 * last_update where id and value match, returning the row count.
 */
@Service
public class BaseSeqService {
	public static final String DEFAULT_INST = "default";

	protected static Logger logger = Logger.getLogger("service");

	@Autowired
	private BaseSeqMapper baseSeqMapper;

	@Autowired(required = false)
	private PlatformTransactionManager transactionManager;

	private final Map<String, Rule> rules = new ConcurrentHashMap<String, Rule>();
	private final Map<String, Counter> counters = new ConcurrentHashMap<String, Counter>();

	private static class Rule {
		CodeGenRule cgr;
		List<CgrDetail> details;
		CgrDetail seq;
	}

	private static class Counter {
		long next;
		long limit;
		String period;
		boolean loaded;
	}

	public String getSeqCodeBycgrCode(String cgrCode) {
		return getSeqCodeBycgrCodeEx(cgrCode, DEFAULT_INST);
	}

	/** Returns null when no valid rule has this code. */
	public String getSeqCodeBycgrCodeEx(String cgrCode, String instCode) {
		if (cgrCode == null || cgrCode.isEmpty())
			return null;
		if (instCode == null || instCode.isEmpty())
			instCode = DEFAULT_INST;
		Rule rule = getRule(cgrCode);
		if (rule == null)
			return null;
		Date now = new Date();
		long seqValue = rule.seq == null ? 0 : nextValue(rule, instCode, now);
		StringBuilder sb = new StringBuilder();
		for (CgrDetail d : rule.details) {
			String text;
			if (!isEmpty(d.getFixed_text()))
				text = d.getFixed_text();
			else if (!isEmpty(d.getDate_format()))
				text = new SimpleDateFormat(d.getDate_format()).format(now);
			else if (!isEmpty(d.getUparam_type())) {
				if (DEFAULT_INST.equals(instCode))
					continue;
				text = instCode;
			}
			else if (d == rule.seq)
				text = String.valueOf(seqValue);
			else
				continue;
			sb.append(shape(text, d));
		}
		return sb.toString();
	}

	public void clearCgrCache(String cgrCode) {
		if (cgrCode == null) {
			rules.clear();
			counters.clear();
			return;
		}
		rules.remove(cgrCode);
		String prefix = cgrCode + '\u0001';
		for (String key : new ArrayList<String>(counters.keySet()))
			if (key.startsWith(prefix))
				counters.remove(key);
	}

	/** Clears the rule of key "cgrCode", or every rule when it is absent. */
	public boolean clearCgrCacheSrv(Map<String, Object> params) {
		Object code = params.get("cgrCode");
		clearCgrCache(code == null || code.toString().isEmpty() ? null : code.toString());
		params.put("call_result", "success");
		return true;
	}

	public void updateCgrDetail(CgrDetail detail) {
		baseSeqMapper.updateCgrDetail(detail);
		for (Map.Entry<String, Rule> e : rules.entrySet())
			if (e.getValue().cgr.getCgr_id() == detail.getCgr_id())
				clearCgrCache(e.getKey());
	}

	private Rule getRule(String cgrCode) {
		Rule rule = rules.get(cgrCode);
		if (rule != null)
			return rule;
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("code", cgrCode);
		List<CodeGenRule> list = baseSeqMapper.getCodeGenRuleList(p);
		if (list == null || list.isEmpty() || list.get(0) == null)
			return null;
		CodeGenRule cgr = list.get(0);
		String valid = cgr.getIs_valid();
		if (valid != null && !isTrue(valid) && !valid.isEmpty())
			return null;
		p.clear();
		p.put("cgr_id", cgr.getCgr_id());
		List<CgrDetail> details = new ArrayList<CgrDetail>(baseSeqMapper.getCgrDetailList(p));
		Collections.sort(details, new Comparator<CgrDetail>() {
			public int compare(CgrDetail a, CgrDetail b) {
				return Integer.compare(a.getOrder_seq(), b.getOrder_seq());
			}
		});
		rule = new Rule();
		rule.cgr = cgr;
		rule.details = details;
		for (CgrDetail d : details)
			if (isEmpty(d.getFixed_text()) && isEmpty(d.getDate_format()) && isEmpty(d.getUparam_type())) {
				rule.seq = d;
				break;
			}
		rules.put(cgrCode, rule);
		return rule;
	}

	private long nextValue(Rule rule, String instCode, Date now) {
		String key = rule.cgr.getCode() + '\u0001' + instCode;
		Counter c = counters.get(key);
		if (c == null) {
			Counter n = new Counter();
			c = counters.putIfAbsent(key, n);
			if (c == null)
				c = n;
		}
		CgrDetail d = rule.seq;
		long step = d.getStep() > 0 ? d.getStep() : 1;
		synchronized (c) {
			String period = period(d.getReset_mode(), now);
			if (!c.loaded || c.next >= c.limit || (period != null && !period.equals(c.period)))
				reserve(rule.cgr.getCgr_id(), instCode, d, step, now, c);
			long v = c.next;
			c.next += step;
			return v;
		}
	}

	private void reserve(final int cgrId, final String instCode, final CgrDetail d, final long step,
			final Date now, final Counter c) {
		if (transactionManager == null) {
			doReserve(cgrId, instCode, d, step, now, c);
			return;
		}
		TransactionTemplate tt = new TransactionTemplate(transactionManager);
		tt.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		tt.execute(status -> {
			doReserve(cgrId, instCode, d, step, now, c);
			return null;
		});
	}

	private void doReserve(int cgrId, String instCode, CgrDetail d, long step, Date now, Counter c) {
		long first = Math.max(d.getSeed(), d.getMin_value());
		long block = step * Math.max(d.getStep_jmp(), 1);
		String period = period(d.getReset_mode(), now);
		for (int tries = 0; tries < 100; tries++) {
			BaseSeq seq = loadSeq(cgrId, instCode, d, first, now);
			boolean reset = period != null && !period.equals(period(d.getReset_mode(), seq.getLast_update()));
			long start = reset ? first : seq.getValue();
			if (start < first || (d.getMax_value() > 0 && start > d.getMax_value()))
				start = first;
			long end = start + block;
			if (d.getMax_value() > 0 && end > d.getMax_value() + 1)
				end = Math.max(d.getMax_value() + 1, start + 1);
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("id", seq.getId());
			p.put("value", seq.getValue());
			p.put("new_value", end);
			p.put("last_update", now);
			int n = reset ? baseSeqMapper.resetSeq(p) : baseSeqMapper.incSeq(p);
			if (n > 0) {
				c.next = start;
				c.limit = end;
				c.period = period;
				c.loaded = true;
				return;
			}
		}
		throw new IllegalStateException("could not reserve sequence values for rule " + cgrId + "/" + instCode);
	}

	private BaseSeq loadSeq(int cgrId, String instCode, CgrDetail d, long first, Date now) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("cgr_id", cgrId);
		p.put("inst_code", instCode);
		List<BaseSeq> list = baseSeqMapper.getBaseSeqList(p);
		if (list != null && !list.isEmpty() && list.get(0) != null)
			return list.get(0);
		BaseSeq seq = new BaseSeq();
		seq.setCgr_id(cgrId);
		seq.setInst_code(instCode);
		seq.setSeed(d.getSeed());
		seq.setStep(d.getStep());
		seq.setStep_jmp(d.getStep_jmp());
		seq.setMin_value(d.getMin_value());
		seq.setMax_value(d.getMax_value());
		seq.setReset_mode(d.getReset_mode());
		seq.setValue(first);
		seq.setLast_update(now);
		try {
			baseSeqMapper.addBaseSeq(seq);
		} catch (RuntimeException e) {
			logger.debug("base_seq row added elsewhere: " + e.getMessage());
			list = baseSeqMapper.getBaseSeqList(p);
			if (list == null || list.isEmpty())
				throw e;
			return list.get(0);
		}
		return seq;
	}

	private static String period(String resetMode, Date date) {
		if (isEmpty(resetMode))
			return null;
		String fmt;
		switch (Character.toUpperCase(resetMode.charAt(0))) {
		case 'Y': fmt = "yyyy"; break;
		case 'M': fmt = "yyyyMM"; break;
		case 'D': fmt = "yyyyMMdd"; break;
		default: return null;
		}
		return date == null ? "" : new SimpleDateFormat(fmt).format(date);
	}

	private static String shape(String text, CgrDetail d) {
		if (isTrue(d.getIs_substr())) {
			int b = Math.min(Math.max(d.getSub_start(), 0), text.length());
			int e = d.getSub_end() > b ? Math.min(d.getSub_end(), text.length()) : text.length();
			text = text.substring(b, e);
		}
		if (d.getLen() > text.length()) {
			String fill = isEmpty(d.getFill_char()) ? "0" : d.getFill_char();
			StringBuilder pad = new StringBuilder();
			while (pad.length() < d.getLen() - text.length())
				pad.append(fill);
			pad.setLength(d.getLen() - text.length());
			text = isTrue(d.getIs_fillafter()) ? text + pad : pad + text;
		}
		return text;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static boolean isTrue(String s) {
		return s != null && ("true".equalsIgnoreCase(s) || "1".equals(s) || "y".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s));
	}
}
