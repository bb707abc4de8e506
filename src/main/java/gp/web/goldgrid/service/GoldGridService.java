/*
 * Forwards each call unchanged to the injected GoldGridMapper and returns its result. The three
 * writes run inside a Spring transaction, and the two reads do not.
 */
package gp.web.goldgrid.service;

import gp.web.goldgrid.data.GoldGridMapper;
import gp.web.goldgrid.model.DocumentFile;
import gp.web.goldgrid.model.Signature;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

// 金格签章与文档的存取
@Service("GoldGridService")
public class GoldGridService {
	/**
	 * Field injection by Spring; every method here delegates to this mapper.
	 */
	@Autowired
	private GoldGridMapper goldGridMapper;

	/**
	 * The map is passed through as is; which keys matter is decided by the mapper's query.
	 */
	public List<Signature> getSignatureList(Map<String, Object> params) {
		return goldGridMapper.getSignatureList(params);
	}

	@Transactional
	public void addSignature(Signature signature) {
		goldGridMapper.addSignature(signature);
	}

	@Transactional
	public void delSignature(Signature signature) {
		goldGridMapper.delSignature(signature);
	}

	@Transactional
	public void addDocumentFile(DocumentFile documentFile) {
		goldGridMapper.addDocumentFile(documentFile);
	}

	public List<DocumentFile> getDocumentFile(DocumentFile documentFile) {
		return goldGridMapper.getDocumentFile(documentFile);
	}
}
