/*
 * Declares data access for three record kinds: sequences, code-generation rules and the details of
 * those rules. Query methods take a criteria map, and changes take typed objects.
 */
package gp.web.main.data;

import gp.web.main.model.BaseSeq;
import gp.web.main.model.CgrDetail;
import gp.web.main.model.CodeGenRule;

import java.util.List;
import java.util.Map;

public interface BaseSeqMapper {
	List<BaseSeq> getBaseSeqList(Map<String, Object> map);
	int addBaseSeq(BaseSeq b);
	int updateBaseSeq(BaseSeq b);
	int deleteBaseSeq(BaseSeq b);
	/**
	 * Deletes sequences by cgr_id, as deleteCgrDetailByCgrId does for details.
	 */
	int deleteBaseSeqByCgrId(int cgr_id);
	int updateBaseSeqNoValue(BaseSeq b);
	
	/**
	 * The increment and reset calls take a parameter map rather than a BaseSeq.
	 */
	int incSeq(Map<String, Object> map);
	int resetSeq(Map<String, Object> map);
	
	List<CgrDetail> getCgrDetailList(Map<String, Object> map);
	int addCgrDetail(CgrDetail c);
	int updateCgrDetail(CgrDetail c);
	int deleteCgrDetail(CgrDetail c);
	int deleteCgrDetailByCgrId(int cgr_id);
	
	List<CodeGenRule> getCodeGenRuleList(Map<String, Object> map);
	int addCodeGenRule(CodeGenRule c);
	int updateCodeGenRule(CodeGenRule c);
	int deleteCodeGenRule(CodeGenRule c);
	
}
