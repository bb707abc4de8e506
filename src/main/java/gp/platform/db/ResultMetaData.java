/*
 * Declares no fields or methods, so it carries no data or behaviour.
 */
package gp.platform.db;

public class ResultMetaData {
}
