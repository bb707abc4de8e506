/*
 * The topic class used for "text", with BaseTopic's creation unchanged.
 */
package gp.ginyer.weibo.impl;

public class TextTopic extends BaseTopic{
	
}
