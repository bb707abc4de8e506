/*
 * Data-access calls for price records: a list query by parameter map, plus single-record insert,
 * update and delete.
 */
package gp.pj.price.data;

import gp.pj.price.model.PjPrice;

import java.util.List;
import java.util.Map;

public interface PjPriceMapper {
	public List<PjPrice> getPjPriceList(Map<String,Object> param);
	public void addPjPrice(PjPrice detail);
	public void updatePjPrice(PjPrice detail);
	public void deletePjPrice(PjPrice detail);
}
