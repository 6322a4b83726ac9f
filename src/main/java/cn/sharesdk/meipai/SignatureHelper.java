/*
 * Static helpers that build signature digests and serialize Parcelables. Each signature is turned
 * into a hex digest, and the digests are concatenated in array order. checkSignatures compares
 * that string with a fixed value, getSignatureHash returns it for this app's own package, and
 * parcelToBytes flattens an object for a Bundle.
 */
package cn.sharesdk.meipai;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.Parcelable;

import com.mob.MobSDK;

public class SignatureHelper {

	public static boolean checkSignatures(Signature[] sigs, boolean compare) {
		// When compare is false, any signature array passes, including null.
		if(!compare) {
			return true;
		}
		
		// A null or empty array fails. With several signatures, their order changes the
		// concatenated string.
		if(sigs != null && sigs.length>0){
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i<sigs.length;i++){
				byte[] sigb = sigs[i].toByteArray();
				sb.append(DigestUtil.hexDigest(sigb));
			}
			
			if("8e1d5ad9ea79e1b3068afa19c8e07ebe".equals(sb.toString())) {
				return true;
			}
			
		}
		return false;
	}
	
	public static String getSignatureHash(){
		String signatureHash = null;
		try {
			// If the package lookup throws NameNotFoundException, null is returned.
			Signature[] sigs = MobSDK.getContext().getPackageManager().getPackageInfo(MobSDK.getContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if(sigs != null && sigs.length>0){
				StringBuffer sb = new StringBuffer();
				for(int i = 0;i<sigs.length;i++){
					byte[] sigb = sigs[i].toByteArray();
					sb.append(DigestUtil.hexDigest(sigb));
				}
				signatureHash = sb.toString();
			}
			
		} catch (PackageManager.NameNotFoundException e) {
		}
		return signatureHash;
	}

    public static byte[] parcelToBytes(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);  
        byte[] bytes = parcel.marshall();
        // marshall has already produced the byte array, so the Parcel can go back to its pool
        // before returning.
        parcel.recycle();
        return bytes;
    }
}
