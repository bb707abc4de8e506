package gp.web.main.data;

import gp.web.main.model.ContentHelp;

import java.util.List;
import java.util.Map;

/**
 * Declares data access for help content, with delete by int id and a lookup through category
 * relations.
 */
public interface HelpMapper {
	List<ContentHelp> getContentHelpList(Map<String, Object> map);
	void addContentHelp(ContentHelp c);
	void updateContentHelp(ContentHelp c);
	void deleteContentHelp(int id);
	List<ContentHelp> getContentHelpInCateRel(Map<String, Object> map);
}
