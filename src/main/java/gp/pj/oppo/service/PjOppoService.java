/*
 * Manages project opportunity records through a mapper looked up from the application context, and
 * keeps two full-text indexes in step with them: one over project name, customer name and status,
 * and one over customer names. Batch methods stamp a status letter on each record, write it back,
 * then update or delete its entry in the project-name index. Map-based methods return a boolean
 * and put either call_result or call_error_msg into the caller's map, catching any exception so it
 * never reaches the caller.
 */
package gp.pj.oppo.service;

import gp.pj.oppo.data.PjOppoMapper;
import gp.pj.oppo.model.PjDetail;
import gp.pj.oppo.model.PjOppo;
import gp.pj.oppo.model.PjOppoFullTextCstName;
import gp.pj.oppo.model.PjOppoFullTextPjName;
import gp.pj.oppo.model.PjOppoFuzz;
import gp.pj.oppo.model.PjOppoJoint;
import gp.pj.oppo.model.PjOppoWrap;
import gp.util.FullTextScoreDoc;
import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.main.data.NCMapper;
import gp.web.main.model.NC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PjOppoService {
	/**
	 * Reassigned from the application context at the start of every method that uses it, so it is
	 * never read before such a lookup.
	 */
	private PjOppoMapper mapper;
	private NCMapper ncMapper;
	
	//全文检索搜索工具类声明
	private PjOppoFullTextPjName pjnameFT = null;
	private PjOppoFullTextCstName cstnameFT = null;
	
	/**
	 * Both indexes are opened under the given paths; an IOException is only printed, which leaves
	 * the fields null.
	 */
	public PjOppoService() {
		try {
			//全文检索搜索工具类初始化
			pjnameFT = new PjOppoFullTextPjName("gp/pj/oppo/pj");
			cstnameFT = new PjOppoFullTextCstName("gp/pj/oppo/cst");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public List<PjOppo> getPjOppoList(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		return mapper.getPjOppoList(params);
	}

	public List<PjOppoWrap> getPjOppoWrapList(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		return mapper.getPjOppoWrapList(params);
	}
	
	public List<PjOppoJoint> getPjOppoJointList(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		return mapper.getPjOppoJointList(params);
	}
	
	public List<PjOppoJoint> getPjOppoJointListByOu(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		return mapper.getPjOppoJointListByOu(params);
	}
	
	public void addPjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			obj.setCreator(SessionUtil.getCurrentUserCode());
			obj.setCreate_date(new Date());
			
			//客户名尚未存在时加入客户名索引
			int count = mapper.countCstName(obj.getCst_co_name());
			if (count == 0) {
				cstnameFT.addIndex(obj.getCst_co_name());
			}
			
			mapper.addPjOppo(obj);
		}
	}

	public void updatePjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			mapper.updatePjOppo(obj);
		}
	}
	
	public void deletePjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			mapper.deletePjOppo(obj);
		}
	}
	
	public void submitPjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			obj.setStatus("B");
			// The group code is the record's own id zero-padded to eight digits, e.g. id 42 gives
			// HS00000042; jointPjOppo builds the same format from the main id.
			String op_group = String.format("HS%08d", obj.getPj_op_id());
			obj.setOp_group(op_group);
			mapper.updatePjOppo(obj);

			//更新全文检索指针
			pjnameFT.updateIndex(String.valueOf(obj.getPj_op_id()), obj.getPj_name(), obj.getCst_co_name(), "B");
		}
	}
	
	public void ifcanPjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			obj.setStatus("E");
			mapper.updatePjOppo(obj);
		}
	}
	
	public boolean jointPjOppo(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		
		try {
			// Both ids arrive as strings; a missing key or a non-number throws here, and the catch
			// below reports it through call_error_msg.
			int mainjoint = Integer.parseInt((String) params.get("mainjoint"));
			int subjoint = Integer.parseInt((String) params.get("subjoint"));
	
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pj_op_id", subjoint);
			List<PjOppo> sublist = getPjOppoList(map);
			
			// An id with no matching row makes get(0) throw, which is also reported as an error
			// rather than propagated.
			PjOppo sub = sublist.get(0);
			
			//更新全文检索指针
			pjnameFT.updateIndex(String.valueOf(sub.getPj_op_id()), sub.getPj_name(), sub.getCst_co_name(), "B");
			
			// Giving the sub record the code built from the main id puts it in the same group as a
			// main record submitted through submitPjOppo.
			String op_group = String.format("HS%08d", mainjoint);
			sub.setOp_group(op_group);
			sub.setStatus("B");
			mapper.updatePjOppo(sub);

			// The updated sub record itself is returned to the caller through the map.
			params.put("call_result", sub);
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public void commitPjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			// Committed records get status C and validity 01, and their index entry is rewritten
			// with C so fuzzSearch still finds them.
			obj.setStatus("C");
			obj.setValid_status("01");
			mapper.updatePjOppo(obj);

			//更新全文检索指针
			pjnameFT.updateIndex(String.valueOf(obj.getPj_op_id()), obj.getPj_name(), obj.getCst_co_name(), "C");
			
			// The mapper is queried with the committed record's group and id, and every row it
			// returns is passed to rejectPjOppo.
			Map<String, Object> queryParams = new HashMap<String, Object>();
			queryParams.put("op_group", obj.getOp_group());
			queryParams.put("commit_id", obj.getPj_op_id());
			
			List<PjOppo> list = mapper.getPjOppoList(queryParams);
			rejectPjOppo(list.toArray(new PjOppo[list.size()]));
		}
	}
	
	public void rejectPjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			// Rejected records are removed from the project-name index rather than rewritten, so
			// they drop out of fuzzSearch results.
			obj.setStatus("D");
			obj.setValid_status("03");
			mapper.updatePjOppo(obj);

			//更新全文检索指针
			pjnameFT.deleteIndex(String.valueOf(obj.getPj_op_id()));
		}
	}
	
	public void jointingPjOppo(PjOppo[] pjOppos) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		for (PjOppo obj : pjOppos) {
			obj.setStatus("F");
			mapper.updatePjOppo(obj);

			//更新全文检索指针
			pjnameFT.updateIndex(String.valueOf(obj.getPj_op_id()), obj.getPj_name(), obj.getCst_co_name(), "F");
		}
	}
	
	public boolean winPjOppo(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		
		try {
			// The map is passed unchanged to the mapper; on success call_result "success" is added
			// to the same map.
			mapper.winPjOppo(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean losePjOppo(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		
		try {
			mapper.losePjOppo(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean startJoint(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		
		try {
			// Every row matching the caller's filters is moved to status F and reindexed with F by
			// jointingPjOppo.
			List<PjOppo> list = mapper.getPjOppoList(params);
			jointingPjOppo(list.toArray(new PjOppo[list.size()]));
			
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}

	public List<PjDetail> getPjDetailByOpId(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		return mapper.getPjDetailByOpId(params);
	}
	
	public boolean fuzzSearch(Map<String, Object> params) {
		
		try {
			String pj_name = (String) params.get("pj_name");
			String cst_co_name = (String) params.get("cst_co_name");
			
			List<PjOppoFuzz> ret = new ArrayList<PjOppoFuzz>();
			// Only index entries with status B, C or F are searched.
			List<FullTextScoreDoc> hits = pjnameFT.fuzzSearch(pj_name, cst_co_name, new String[] {"B", "C", "F"}, 5);
			// A null result list and null entries are skipped, so no hits yields an empty list
			// rather than an error.
			if (null != hits) {
				for (FullTextScoreDoc hit : hits) {
					if (null != hit) {
						PjOppoFuzz f = new PjOppoFuzz();
						f.setPj_name(hit.getDoc().get("pj"));
						f.setCst_co_name(hit.getDoc().get("cst"));
						// The stored id is parsed back to an int; a non-numeric value throws and
						// is reported through call_error_msg.
						f.setPj_op_id(Integer.parseInt(hit.getDoc().get("id")));
						f.setStatus(hit.getDoc().get("status"));
						f.setScore(hit.getScore());
						ret.add(f);
					}
				}
			}
			
			params.put("call_result", ret);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
	
	public boolean assignPjOppo(Map<String, Object> params) {
		mapper = WebUtil.getAppCtx().getBean(PjOppoMapper.class);
		ncMapper = WebUtil.getAppCtx().getBean(NCMapper.class);
		
		try {
			List<PjOppo> list = getPjOppoList(params);
			// Only the first matching row is used; it supplies the creator who receives the notice
			// and the project name in its text, and an empty result throws into the catch.
			PjOppo obj = list.get(0);
			NC nc = new NC();
			nc.setUser_code(obj.getCreator());
			nc.setNotified("0");
			nc.setTitle("工程信息被指派提醒");
			nc.setName("工程信息被指派提醒");
			nc.setDescription("您申请的工程 " + obj.getPj_name() + " 已被集团公司重新指派!");
			nc.setNotify_date(new Date());
			// The notice is stored before the mapper performs the assignment itself.
			ncMapper.addNC(nc);
			
			mapper.assignPjOppo(params);
			params.put("call_result", "success");
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
}
