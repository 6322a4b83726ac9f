/*
 * Pairs a Path with the Paint that draws it for a TuyaView; the constructor's byte argument is
 * ignored.
 */
package cn.torverel;

import android.graphics.Paint;
import android.graphics.Path;

final class PathPaint
{
	final TuyaView view;
	private PathPaint(TuyaView view)
	{
		this.view=view;
	}
	PathPaint(TuyaView view, byte b)
	{
		this(view);
	}
	public Path path;
	public Paint paint;
}
