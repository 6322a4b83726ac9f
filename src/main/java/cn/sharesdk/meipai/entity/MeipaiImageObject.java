package cn.sharesdk.meipai.entity;

/** A local picture to share through the Meipai app. */
public class MeipaiImageObject extends MeipaiBaseObject {
	public String imagePath;

	@Override
	public int getObjectType() {
		return 1;
	}

	@Override
	protected String getPath() {
		return imagePath;
	}
}
