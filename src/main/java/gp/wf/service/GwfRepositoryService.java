/*
 * Deploys BPMN process definitions into the Activiti engine and lists the deployed ones. One route
 * takes XML bytes stored with a process record and writes the engine's definition id back onto
 * that record. Another deploys a file from disk, but only while it holds an exclusive lock on the
 * file. A third returns the latest version of every deployed definition, each wrapped in a
 * WrapProcessDef.
 */
package gp.wf.service;

import gp.web.main.model.GeBytearray;
import gp.web.main.model.ProcDef;
import gp.web.main.service.GeBytearrayService;
import gp.web.main.service.ProcService;
import gp.wf.model.WrapProcessDef;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;


@Service
public class GwfRepositoryService {

	@Autowired
	private RepositoryService repositoryService;
	@Autowired
	private ProcService procService;
	@Autowired
	private GeBytearrayService byteService;

	/**
	 * Looks up the record, loads its stored bytes through pg_id, and deploys them under the
	 * process name. It returns null when no record exists or when any step throws; the error is
	 * only printed.
	 */
	public ProcDef deploy(int proc_id) {
		try {
			ProcDef procDef = procService.getProcDefById(proc_id);

			if (procDef != null) {
				int pg_id = procDef.getPg_id();
				String proc_name = procDef.getProc_name();
				GeBytearray byteArray = byteService.getGeBytearray(pg_id);

				// Activiti parses a resource as a BPMN process when its name ends in
				// ".bpmn20.xml", so that suffix is added to the process name.
				String xml = new String(byteArray.getPg_bytes(), "UTF-8");

				Deployment deployment = repositoryService
						.createDeployment()
						.name(proc_name)
						.addString(proc_name + ".bpmn20.xml", xml)
						.deploy();
				String deploymentId = deployment.getId();
				procDef.setPublished(ProcDef.PUBLISHED);
				System.out.println(deploymentId);
				// This expects one process definition in the new deployment; the published flag
				// has already been set before this query runs.
				ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
				String act_pdef_id = processDefinition.getId();
				procDef.setAct_pdef_id(act_pdef_id);
			}
			return procDef;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The file is opened twice, once as the stream to deploy and once as a read-write channel for
	 * locking, so the file must be writable.
	 */
	public void deploy(String deployName, String filePath) throws Exception {
		FileInputStream fis = null;
		FileChannel fc = null;
		try {
			fis = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			throw e;
		}
		synchronized (fis) {
			fc = FileChannel.open(java.nio.file.Paths.get(filePath), java.nio.file.StandardOpenOption.READ, java.nio.file.StandardOpenOption.WRITE);
		}
		// tryLock does not wait: it returns null when another program holds a lock, and both
		// handles are then closed before the IOException is thrown.
		FileLock fl = fc.tryLock();
		if (fl != null) {
			try {
				repositoryService.createDeployment().name(deployName)
						.addInputStream(filePath, fis).deploy();
			} catch (Exception e) {
				throw e;
			} finally {
				// The lock is released before the stream and channel close, on success and on
				// failure alike.
				fl.release();
				fis.close();
				fc.close();
			}
		} else {
			fis.close();
			fc.close();
			throw new IOException("文件正在被其他用户使用");
		}
	}

	public List<WrapProcessDef> getAllProcessDef() {
		List<WrapProcessDef> ret = new ArrayList<WrapProcessDef>();
		// latestVersion keeps only the highest version of each process key, so every key appears
		// once.
		List<ProcessDefinition> pdefs = repositoryService
				.createProcessDefinitionQuery()
				.latestVersion(). list();
		for (ProcessDefinition pdef : pdefs) {
			ret.add(new WrapProcessDef(pdef));
		}
		return ret;
	}
}
