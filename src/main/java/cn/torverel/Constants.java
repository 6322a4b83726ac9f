/*
 * Empty class with no members or behavior.
 */
package cn.torverel;

public final class Constants {
}
