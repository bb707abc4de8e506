/*
 * Declares data access for attachments, keyed by the String aid, and for their data rows, keyed by
 * the int did. List lookups take a criteria map.
 */
package gp.web.main.data;

import gp.web.main.model.Attachment;
import gp.web.main.model.AttachmentData;

import java.util.List;
import java.util.Map;

public interface AttachmentMapper {
	List<Attachment> getAttachmentListByAidOrBiz(Map<String, Object> map);
	int addAttachment(Attachment a);
	int updateAttachment(Attachment a);
	int deleteAttachmentByAid(String aid);
	
	List<AttachmentData> getAttachmentDataListByAid(String aid);
	AttachmentData getAttachmentDataByDid(int did);
	int addAttachmentData(AttachmentData a);
	int updateAttachmentData(AttachmentData a);
	int deleteAttachmentDataByDid(int did);
	
	/**
	 * Removes the data rows for one aid in a single call, where deleteAttachmentDataByDid removes
	 * just one row.
	 */
	int deleteAttachmentDataByAid(String aid);
}
