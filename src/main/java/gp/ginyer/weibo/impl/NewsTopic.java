/*
 * The topic class used for "news", with BaseTopic's creation unchanged.
 */
package gp.ginyer.weibo.impl;

public class NewsTopic extends BaseTopic{
	
}
