package cn.sharesdk.meipai.entity;

/** A local video to share through the Meipai app. */
public class MeipaiVideoObject extends MeipaiBaseObject {
	public String videoPath;

	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	protected String getPath() {
		return videoPath;
	}
}
