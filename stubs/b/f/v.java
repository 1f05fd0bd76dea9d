/*
 * Stand-in for the Facebook SDK: the logging behaviours (LoggingBehavior).
 */
package b.f;

public enum v {
    DEVELOPER_ERRORS
}
