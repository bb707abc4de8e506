package gp.web.main.service;

import gp.web.main.data.GeBytearrayMapper;
import gp.web.main.model.GeBytearray;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeBytearrayService {
	@Autowired
	private GeBytearrayMapper geBytearrayMapper;

	public GeBytearray getGeBytearray(int pg_id) {
		return geBytearrayMapper.getByteArray(pg_id);
	}

	/** The generated pg_id is set on the object. */
	public void addGeBytearray(GeBytearray b) {
		geBytearrayMapper.addByteArray(b);
	}

	public void deleteGeBytearray(GeBytearray b) {
		if (b != null && b.getPg_id() != null)
			geBytearrayMapper.deleteByteArray(b.getPg_id());
	}

	/**
	 * Writes map key "content" (text, stored as UTF-8) or "pg_bytes" (byte[]) into the array
	 * "pg_id". Without either key the stored bytes are left unchanged.
	 */
	public void updateGeBytearrayWithContent(Map<String, Object> map) {
		if (!(map.get("pg_bytes") instanceof byte[])) {
			Object content = map.get("content");
			if (content == null)
				return;
			map.put("pg_bytes", content.toString().getBytes(StandardCharsets.UTF_8));
		}
		geBytearrayMapper.updateGeBytearrayWithContent(map);
	}
}
