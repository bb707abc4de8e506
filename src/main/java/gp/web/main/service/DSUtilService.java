package gp.web.main.service;

import gp.web.main.data.DSUtilMapper;
import gp.web.main.model.DBVerList;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DSUtilService {
	@Autowired
	private DSUtilMapper dsUtilMapper;

	/**
	 * Puts the build number of the first (latest) row of getDBVerList under call_result, or a
	 * message under call_error_msg.
	 */
	public boolean getBuildNo(Map<String, Object> params) {
		try {
			List<DBVerList> list = dsUtilMapper.getDBVerList(params);
			if (list == null || list.isEmpty() || list.get(0) == null) {
				params.put("call_error_msg", "no database version recorded");
				return false;
			}
			params.put("call_result", list.get(0).getBuild_no());
			return true;
		} catch (Exception e) {
			params.put("call_error_msg", e.getMessage());
			return false;
		}
	}
}
