package gp.web.main.data;

import gp.web.main.model.NC;

import java.util.List;
import java.util.Map;

/**
 * Notification mapper; the int results are returned to the caller as-is.
 */
public interface NCMapper {
	public List<NC> getNcList(Map<String, Object> para);
	
	public int updateNcNotified(int ncId);
	
	/**
	 * Same update for a comma-separated list of ids rather than the one id above.
	 */
	public int updateNcListNotified(String ncIds);

	public int deleteNcToHistory(Map<String, Object> para);
	
	public int deleteNcById(Map<String, Object> para);
	
	public void addNC(NC nc);
}
