/*
 * Declares the stored operations for signatures and document files; callers pass a map or a bean
 * as the filter.
 */
package gp.web.goldgrid.data;

import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.model.Signature;

import java.util.List;
import java.util.Map;

public interface GoldGridMapper {
	List<Signature> getSignatureList(Map<String, Object> map);
	void addSignature(Signature s);
	void delSignature(Signature s);

	/**
	 * Takes a DocumentFile as its filter and returns a list, which may hold more than one row.
	 */
	List<DocumentFile> getDocumentFile(DocumentFile d);
	void addDocumentFile(DocumentFile d);
}
