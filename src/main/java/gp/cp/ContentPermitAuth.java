package gp.cp;

import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.main.data.ContentMapper;
import gp.web.main.model.ContentPermit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Keeps of a list result the rows whose key field (param Keyfield) is a content row that the permission
 * rows of the module (param module) let the signed-in user view (tar_type user, cp_view '1').
 */
public class ContentPermitAuth implements ContentAuth {

	public void invoke(AuthProxy.AuthSignature sign, Map<String, Object> map) {
		if (!(sign.getResult() instanceof List)) {
			return;
		}
		Map<String, Object> qry = new HashMap<String, Object>();
		qry.put("cp_module", map.get("module"));
		qry.put("tar_type", "user");
		qry.put("tar_id", SessionUtil.getCurrentUserCode());
		Set<String> keys = new HashSet<String>();
		if (qry.get("tar_id") != null) {
			for (ContentPermit cp : WebUtil.getAppCtx().getBean(ContentMapper.class).getCPList(qry)) {
				if ("1".equals(cp.getCp_view())) {
					keys.add(cp.getCp_table_key());
				}
			}
		}
		String keyField = String.valueOf(map.get("Keyfield"));
		for (Iterator<?> it = ((List<?>) sign.getResult()).iterator(); it.hasNext();) {
			Object row = it.next();
			Object key = row instanceof Map ? ((Map<?, ?>) row).get(keyField) : new BeanWrapperImpl(row).getPropertyValue(keyField);
			if (!keys.contains(String.valueOf(key))) {
				it.remove();
			}
		}
	}
}
