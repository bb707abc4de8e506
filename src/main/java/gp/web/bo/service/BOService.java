package gp.web.bo.service;

import gp.web.bo.data.BOMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

// 业务对象(BO)服务：BO.java经动态调用使用；其方法随BO部分的SQL补全
@Service
public class BOService {

	@Autowired
	private BOMapper mapper;
}
