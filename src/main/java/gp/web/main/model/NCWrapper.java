/*
 * Builds an NCWrapper by copying matching readable properties from a given NC through Spring's
 * BeanUtils.copyProperties.
 */
package gp.web.main.model;

import org.springframework.beans.BeanUtils;

public class NCWrapper extends NC {

	private static final long serialVersionUID = 1L;

	public NCWrapper(NC nc) {
		BeanUtils.copyProperties(nc, this);
	}
}
