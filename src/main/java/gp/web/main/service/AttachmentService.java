/*
 * Spring service that stores and serves attachments, either as data rows through AttachmentMapper
 * or as files under a server folder, chosen by saveMode. An upload can come in parts over several
 * requests, and each part's request body is read whole. The first part for an aid inserts the
 * attachment record; later parts update its total size and then either add a data row or append to
 * the same file. Downloads look the record up by aid and use its stored smode to choose between
 * file and database. File paths are built as dpath plus aid plus ".upload" and must pass
 * isInsideFolder before a file is opened.
 */
package gp.web.main.service;

import gp.util.WebUtil;
import gp.web.main.data.AttachmentMapper;
import gp.web.main.model.Attachment;
import gp.web.main.model.AttachmentData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("AttachmentService")
public class AttachmentService {
	@Autowired
	private AttachmentMapper attMapper;
	/**
	 * Folder handed to WebUtil.getServerRealPath to build file-mode paths; it is also copied into
	 * each file-mode record's dpath.
	 */
	private String defaultSavePath = "/upload/";
	private int saveMode = 1; // 保存方式 1:表示保存到数据库,0表示保存到文件
	protected static Logger logger = Logger.getLogger("service");

	public String getNewAttId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 功能:获取该aid 对应的fileid的数据并输出到浏览器由前台用户保存为文件
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public boolean doDownloadAttachment(HttpServletRequest request,
			HttpServletResponse response) {
		// Only the first record returned for the aid is used; if there is none, nothing is written
		// and the method still returns true.
		String aid = request.getParameter("attid");
		List<Attachment> attList = getAttachmentListByAid(aid);
		if (attList.size() > 0) {
			Attachment curAtt = attList.get(0);
			String name = curAtt.getName();
			try {
				// Encodes the stored name as GBK bytes and wraps them as ISO-8859-1 text, so the
				// header carries the raw GBK bytes of a Chinese filename unchanged.
				name = new String(name.getBytes("GBK"), "ISO-8859-1");
				response.setHeader("Content-disposition", "attachment;filename="
						+ name);
				response.setContentType("application/x-msdownload");
				// The record's own smode decides the source, not the current saveMode, so each
				// attachment is read back the way it was stored.
				if (curAtt.getSmode().equals("0"))
					downFromFile(curAtt, response.getOutputStream());
				else
					downFromDB(curAtt, response.getOutputStream());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 功能:从文件服务器读取附件
	 * 
	 * @param curAtt
	 * @param os
	 * @return
	 */
	protected boolean downFromFile(Attachment curAtt, OutputStream os) {
		// 附件文件path=保存地址path+aid+".upload"

		String filePath = curAtt.getDpath();
		// Adds the slash so that, with dpath "/upload" and aid "x", the file becomes
		// "/upload/x.upload" and not "/uploadx.upload".
		if (!filePath.endsWith("/"))
			filePath += "/";
		String folderPath = WebUtil.getServerRealPath(filePath);
		filePath = WebUtil.getServerRealPath(filePath + curAtt.getAid()
				+ ".upload");
		if (!isInsideFolder(folderPath, filePath))
			return false;
		try {
			FileInputStream fis = new FileInputStream(filePath);
			BufferedInputStream bis = new BufferedInputStream(fis);

			// 每次读取2M
			byte[] buf = new byte[2097152];
			int bytesReaded = 0;
			while ((bytesReaded = bis.read(buf)) != -1) {
				os.write(buf, 0, bytesReaded);
			}
			bis.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 功能:从数据库读取附件
	 * 
	 * @param curAtt
	 * @param os
	 * @return
	 */
	protected boolean downFromDB(Attachment curAtt, OutputStream os) {

		try {

			List<AttachmentData> attDataList = getAttachmentDataListByAid(curAtt
					.getAid());

			// Each listed row is fetched again by did and its block written out; blocks are
			// concatenated in list order, so that order must match the part numbers.
			for (AttachmentData attachmentData : attDataList) {
				AttachmentData curAttData = getAttachmentDataByDid(attachmentData
						.getDid());
				os.write(curAttData.getBlock());
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 功能：保存附件 附件可以分批保存，第一次上传时附件信息表记录产生，后续上传时修改附件信息表，增加附件数据表信息
	 * 
	 * @param request
	 * @return
	 */
	public boolean doUploadAttachment(HttpServletRequest request) {

		String bcode = request.getParameter("bcode");
		String bid = request.getParameter("bid");
		String aid = request.getParameter("attid");
		String attname = request.getParameter("attname");
		String desc = request.getParameter("attdesc");
		String create_ou = request.getParameter("create_ou");
		String create_op = request.getParameter("create_op");
		// Parts defaults to "1" and Part to "0", so a request without them is treated as a
		// single-part upload, part zero.
		String Parts = request.getParameter("Parts") != null ? request
				.getParameter("Parts") : "1";
		String Part = request.getParameter("Part") != null ? request
				.getParameter("Part") : "0";
		try {
			// Takes the parameter's ISO-8859-1 bytes and decodes them as GBK, recovering GBK text;
			// null becomes an empty string.
			attname = attname == null ? "" : new String(
					attname.getBytes("ISO8859_1"), "GBK");

			desc = desc == null ? "" : new String(desc.getBytes("ISO8859_1"),
					"GBK");
			Attachment curAtt = new Attachment();
			AttachmentData curAttData = new AttachmentData();

			curAtt.setAid(aid);
			curAtt.setBcode(bcode);
			curAtt.setBid(bid);
			curAtt.setName(attname);
			curAtt.setDescription(desc);
			curAtt.setParts(Integer.parseInt(Parts));

			// A non-numeric Part or Parts throws NumberFormatException, which is caught below, so
			// the method returns false without saving.
			int partno = Integer.parseInt(Part);

			curAtt.setLpartno(partno);
			curAtt.setUptime(new Date());
			curAtt.setSmode(String.valueOf(getSaveMode()));
			curAtt.setCreate_ou(create_ou);
			curAtt.setCreate_op(create_op);

			curAttData.setAid(aid);
			curAttData.setPartno(partno);
			// 获取上传附件的输入流
			InputStream curAttDataStream = request.getInputStream();

			curAtt.setSmode(String.valueOf(getSaveMode()));
			// Any saveMode other than 0 means database storage: the part is buffered whole in
			// memory, and its byte count becomes partsize.
			if (getSaveMode() != 0) {
				byte[] buf = new byte[2097152];
				int bytesReaded = 0;
				BufferedInputStream bis = new BufferedInputStream(
						curAttDataStream);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				while ((bytesReaded = bis.read(buf)) != -1) {

					bos.write(buf, 0, bytesReaded);
				}
				curAttData.setPartsize(bos.size());
				curAttData.setBlock(bos.toByteArray());
				bos.close();
				saveAttachment2DB(curAtt, curAttData);

				return true;
			} else {
				// 保存到文件服务器上
				curAtt.setDpath(getDefaultSavePath());

				return saveAttachment2File(curAtt, curAttDataStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	@Transactional
	public boolean saveAttachment2DB(Attachment curAtt,
			AttachmentData curAttData) {
		// 利用attid可以获得已有的数据表信息
		List<Attachment> attList = getAttachmentListByAid(curAtt.getAid());
		// An existing record means this is a later part, so total = stored total + this part (e.g.
		// 2097152 + 1000 = 2098152) and the record is updated; otherwise it is inserted with total
		// = part size.
		if (attList.size() > 0) {
			curAtt.setTotalsize(attList.get(0).getTotalsize()
					+ curAttData.getPartsize());
			attMapper.updateAttachment(curAtt);
		} else {
			curAtt.setTotalsize(curAttData.getPartsize());
			attMapper.addAttachment(curAtt);
		}

		attMapper.addAttachmentData(curAttData);
		return true;
	}
	
	public boolean saveAttachment2File(Attachment curAtt,
			InputStream curAttDataStream) {
		// 利用attid可以获得已有的数据表信息
		// 附件文件path=保存地址path+aid+".upload"

		String filePath = curAtt.getDpath();
		if (!filePath.endsWith("/"))
			filePath += "/";
		String folderPath = WebUtil.getServerRealPath(filePath);
		filePath = WebUtil.getServerRealPath(filePath + curAtt.getAid()
				+ ".upload");
		if (!isInsideFolder(folderPath, filePath))
			return false;
		// dpath is reset to the default path after the check, so the record stores that path even
		// if the caller set another.
		curAtt.setDpath(getDefaultSavePath());

		List<Attachment> attList = getAttachmentListByAid(curAtt.getAid());
		// An existing record opens the file in append mode, so later parts go on the end of the
		// same file; the first part creates or truncates it.
		boolean needAppend = attList.size() > 0;

		int partSize = 0;
		try {
			FileOutputStream fos = new FileOutputStream(new File(filePath),
					needAppend);

			BufferedInputStream bis = new BufferedInputStream(curAttDataStream);

			BufferedOutputStream bos = new BufferedOutputStream(fos);

			byte[] buf = new byte[2097152];

			int bytesReaded = 0;

			while ((bytesReaded = bis.read(buf)) != -1) {
				partSize += bytesReaded;

				bos.write(buf, 0, bytesReaded);
			}
			bos.close();
			bis.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The record is written only after the file is closed; a write failure returns false
		// before the record is touched.
		if (needAppend) {
			curAtt.setTotalsize(attList.get(0).getTotalsize() + partSize);
			attMapper.updateAttachment(curAtt);
		} else {
			curAtt.setTotalsize(partSize);
			attMapper.addAttachment(curAtt);
		}
		return true;
	}

	

	private static boolean isInsideFolder(String folderPath, String filePath) {
		try {
			// Canonical paths resolve ".." segments and symbolic links, so a target such as
			// /upload/../x is compared as /x.
			String base = new File(folderPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The trailing separator stops a sibling such as /upload2/f from matching base
			// /upload, since the test becomes startsWith("/upload/").
			if (!base.endsWith(File.separator))
				base += File.separator;
			return target.startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The three list lookups all call the same mapper query and differ only in which keys go into
	 * the map: aid here, bcode and bid below.
	 */
	public List<Attachment> getAttachmentListByAid(String aid) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("aid", aid);
		return attMapper.getAttachmentListByAidOrBiz(paramMap);
	}

	public List<Attachment> getAttachmentListByBiz(String bcode, String bid) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("bcode", bcode);
		paramMap.put("bid", bid);
		return attMapper.getAttachmentListByAidOrBiz(paramMap);
	}

	public List<Attachment> getAttachmentListByAidOrBiz(
			Map<String, Object> paramMap) {
		return attMapper.getAttachmentListByAidOrBiz(paramMap);
	}

	/*
	 * 功能:根据附件的aid标识删除附件所有信息
	 */
	@Transactional
	public int deleteAttachmentByAid(String aid) {
		// Data rows are deleted before the record, and the returned count comes from the record
		// delete alone.
		attMapper.deleteAttachmentDataByAid(aid);
		return attMapper.deleteAttachmentByAid(aid);
	}

	

	public List<AttachmentData> getAttachmentDataListByAid(String aid) {
		return attMapper.getAttachmentDataListByAid(aid);
	}

	public AttachmentData getAttachmentDataByDid(int did) {
		return attMapper.getAttachmentDataByDid(did);
	}

	
	public void setDefaultSavePath(String defaultSavePath) {
		this.defaultSavePath = defaultSavePath;
	}

	public String getDefaultSavePath() {
		return defaultSavePath;
	}

	public void setSaveMode(int saveMode) {
		this.saveMode = saveMode;
	}

	public int getSaveMode() {
		return saveMode;
	}

}
