/*
 * The topic class used for "notice", with BaseTopic's creation unchanged.
 */
package gp.ginyer.weibo.impl;

public class NoticeTopic extends BaseTopic{
	
}
