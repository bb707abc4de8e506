package gp.web.main.model;

import gp.common.Model;

import java.io.Serializable;

public class Message extends Model implements Serializable {

	private static final long serialVersionUID = 1L;

}
