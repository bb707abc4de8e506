/*
 * Test service for logging, transaction rollback and concurrent sequence generation. Two methods
 * return fixed results or throw, depending on flags in a map. testTran calls a transactional
 * insert that always throws, in three different ways. testBaseSeq starts threads that each fetch
 * sequence codes from BaseSeqService and pass rows to addTest.
 */
package gp.web.test;

import gp.util.WebUtil;
import gp.web.main.data.TestMapper;
import gp.web.main.model.TestModel;
import gp.web.main.service.BaseSeqService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TestService {
	
	@Autowired
	private TestMapper testMapper;
	
	@Autowired
	private BaseSeqService bsService;
	
 	/**
 	 * The service methods and the worker threads started by testBaseSeq all write debug output
 	 * through this one static logger.
 	 */
 	protected static Logger logger = Logger.getLogger("service");
	/**
	 * Throws when the map has a non-null throw_error entry. Otherwise it returns whether testValue
	 * is non-null, so {testValue=5} gives true.
	 */
	public boolean getLogService(Map<String, Object> paramsMap)throws Exception {
		boolean retValue=false;
		if(paramsMap.get("throw_error")!=null)
			throw new Exception("throw_error");
		retValue=(paramsMap.get("testValue")!=null) ;
		if(retValue){
			logger.debug("-----------------------testValue ="+paramsMap.get("testValue"));
		}else{
			logger.debug("-----------------------testValue =null");
		}
		return retValue;
	}

	public List<TestModel> getLogCURD(Map<String, Object> paramsMap)throws Exception {
		if(paramsMap.get("throw_error")!=null)
			throw new Exception("throw_error");
		// A non-null return_null entry gives null instead of a list. throw_error is checked first,
		// so it wins when both keys are set.
		if(paramsMap.get("return_null")!=null){
			return null;
		}
		List<TestModel> tmLst=new ArrayList<TestModel>();
		TestModel tm=new TestModel();
		tm.setId(1L);
		tm.setN1(1000L);
		tm.setS1("ssss");
		tm.setD1(new java.util.Date());
		tmLst.add(tm);
		return tmLst;
	}
	

	public void addTest(TestModel test) {
		testMapper.addTest(test);
	}

	public void callTest(long tId) throws Exception {
		testTran(tId);
	}
	
	public void testTran(long tId) throws Exception {
		
		// direct call, then through the Spring bean and the AOP proxy so the transaction advice applies
		this.doDao1(tId);
		
		WebUtil.getAppCtx().getBean(getClass()).doDao1(tId);
		
		((TestService)AopContext.currentProxy()).doDao1(tId);
	}
	/**
	 * Inserts a row and then always throws. rollbackFor=Exception makes even this checked
	 * exception roll the insert back when the call goes through the transactional proxy.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void doDao1(long tId) throws Exception {
		TestModel tModel=new TestModel();
		tModel.setId(tId);
		tModel.setS1("s1"+tId);
		
		testMapper.addTest(tModel);
		
	     throw new Exception("user expception!");
	}
	@Transactional(rollbackFor = Exception.class)
	public void doDao2(long tId) throws Exception {
		TestModel tModel=new TestModel();
		tModel.setId(tId);
		tModel.setS1("s1"+tId);
		
		testMapper.addTest(tModel);
		
	     throw new Exception("user expception!");
	}
	/**
	 * Clears the cached state for cgrCode, then starts thNum threads named s1..sN that all share
	 * one TH instance, and returns without waiting for them. With thNum=2 and nCount=3, addTest is
	 * called 3 times per thread for detail rows plus once per thread for a summary row, 8 calls in
	 * total.
	 */
	public void testBaseSeq(String cgrCode,int thNum,int nCount,boolean shareFlag)throws Exception{
		bsService.clearCgrCache(cgrCode);
		
		class TH implements Runnable{
			private String _cgrCode;
			private int _nCount;
			private boolean _shareFlag;
			private BaseSeqService bss;
			private TestService ts;
			public TH(String cgrCode,int nCount,TestService ts,boolean shareFlag,BaseSeqService bss){
				_cgrCode=cgrCode;
				_nCount=nCount;
				_shareFlag=shareFlag;
				this.ts=ts;
				this.bss=bss;
			}
			@Override
			public void run() {
				String thName=Thread.currentThread().getName();
				TestModel tt=new TestModel();
				tt.setD1(new java.util.Date());
				logger.debug("thread "+thName+",cgrId="+_cgrCode+",start...");
				TestModel tt1=new TestModel();
				for(int i=1;i<=_nCount;i++){
					// shareFlag=true uses getSeqCodeBycgrCode. Otherwise the Ex variant is called
					// and also gets a per-thread key, such as inst_s1 for thread s1.
					String seqCode=_shareFlag?
					   bss.getSeqCodeBycgrCode(_cgrCode):
					   bss.getSeqCodeBycgrCodeEx(_cgrCode, "inst_"+thName);
					// One tt1 object is reused for every iteration, so Id, S1 and S2 are
					// overwritten before each addTest call.
					tt1.setId(0L);
					tt1.setS1("c="+_cgrCode+"_"+thName+"_n"+i);
					tt1.setS2(seqCode);
					ts.addTest(tt1);
				}
				tt.setS1(thName+"_code"+_cgrCode+"_total_"+_nCount);
				tt.setD2(new java.util.Date());
				// Stores the elapsed milliseconds of this thread's loop in N3 of its summary row.
				tt.setN3(tt.getD2().getTime()-tt.getD1().getTime());
				ts.addTest(tt);
				logger.debug("thread "+thName+",cgrId="+_cgrCode+",complete...");
			}
			
		}
		TH th=new TH(cgrCode,nCount,this,shareFlag,bsService);
		for(int i=1;i<=thNum;i++){
			new Thread(th,"s"+i).start();
		}
	}
}
