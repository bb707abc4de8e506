package gp.cp;

import gp.util.SessionUtil;
import gp.util.WebUtil;
import gp.web.main.data.ContentMapper;
import gp.web.main.data.HRMapper;
import gp.web.main.data.UsersMapper;
import gp.web.main.model.ContentPermit;
import gp.web.main.model.EmpPosition;
import gp.web.main.model.Role;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanWrapperImpl;

/**
 * Keeps of a list result the rows whose key field (param Keyfield) is a content row that the permission
 * rows of the module (param module) let the signed-in user view (cp_view '1'), granted to the user (tar_type user),
 * to one of the user's roles (role) or to a position the user holds (position).
 */
public class ContentPermitAuth implements ContentAuth {

	public void invoke(AuthProxy.AuthSignature sign, Map<String, Object> map) {
		if (!(sign.getResult() instanceof List)) {
			return;
		}
		Map<String, Object> qry = new HashMap<String, Object>();
		qry.put("cp_module", map.get("module"));
		String login = SessionUtil.getCurrentUserCode();
		qry.put("login_id", login);
		Set<String> keys = new HashSet<String>();
		if (login != null) {
			Set<String> targets = new HashSet<String>();
			targets.add("user:" + login);
			for (Role role : WebUtil.getAppCtx().getBean(UsersMapper.class).getRoleListByLoginId(qry)) {
				targets.add("role:" + role.getRole_id());
			}
			for (EmpPosition ep : WebUtil.getAppCtx().getBean(HRMapper.class).getPositionListByLoginId(login)) {
				targets.add("position:" + ep.getPst_code());
			}
			for (ContentPermit cp : WebUtil.getAppCtx().getBean(ContentMapper.class).getCPList(qry)) {
				if ("1".equals(cp.getCp_view()) && targets.contains(cp.getTar_type() + ":" + cp.getTar_id())) {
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
