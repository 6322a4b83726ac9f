/*
 * Lets the user choose a background image for one of two targets, selected by two tab-like views:
 * tab 1 saves to the "bgset" key and tab 2 to the "salabgset" key of the "sala_sys" preferences.
 * Tapping one of eight built-in tiles stores its grid position as a string, and the reset button
 * stores an empty string. A custom image can come from the camera or the gallery; either one is
 * sent through the Crop library's crop screen, and the cropped file's path is stored. tagbar is
 * the shared state that decides which key every write and every check mark uses. Camera, picker
 * and crop results all return through onActivityResult, which chains them together as picker or
 * camera, then beginCrop, then handleCrop.
 */
package cn.valvara.torverel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SalaBGsetActivity extends Activity{
	private Button title_back;
	private Button title_btn;
	private RelativeLayout adv_1,adv_2;
	private TextView adv_1t,adv_2t;
	private GridView bgset_gv;
	private Button bgset_btn1,bgset_btn2;
	private gvAdapter gvAdapter;
	/**
	 * Grid source images. The stored selection is an index into this array, so reordering it
	 * changes which image a saved index points to.
	 */
	private Integer[] imgs = { R.drawable.bgset_1, R.drawable.bgset_2,
            R.drawable.bgset_3, R.drawable.bgset_4, R.drawable.bgset_5,
            R.drawable.bgset_6, R.drawable.bgset_7 ,R.drawable.bgset_8};
	/**
	 * Active tab: 1 writes and reads "bgset", 2 writes and reads "salabgset". Starts at 1.
	 */
	private int tagbar=1;
	private RelativeLayout sala_headsetting_lay;
	private Button sala_headsetting_btn1,sala_headsetting_btn2,sala_headsetting_cancel;
	/**
	 * Request code for the camera. The crop step uses the literal 6709 and the gallery uses
	 * Crop.REQUEST_PICK, so these codes must stay distinct.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	private File mTempDir;
	/**
	 * Output Uri handed to the camera. onActivityResult crops from this field, because the
	 * camera's result intent is not read for the photo.
	 */
	private Uri mCurrentPhotoPath;
	Handler handler =new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_bgset);
		findsview();
		// The Temp folder is created up front because createImagePathUri points the camera output
		// into it and does not create it itself.
		mTempDir = new File(ActionDatas.gettuyadownloadDir(getApplicationContext()), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
		setlistener();
	}

	private void setlistener() {
		bgset_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is saved as a decimal string; for example, the third tile writes
				// "2". getView compares against the same string form.
				SharedPreferences sp=getSharedPreferences("sala_sys",Context.MODE_PRIVATE);
				if (tagbar==1) {
					SharedPreferences.Editor e =sp.edit();
					e.putString("bgset", position+"");
					e.commit();
				}else if (tagbar==2) {
					SharedPreferences.Editor e =sp.edit();
					e.putString("salabgset", position+"");
					e.commit();
				}
				// Redraws the grid so the check mark moves to the tapped tile.
				gvAdapter.notifyDataSetChanged();
			}
		});
		bgset_btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the overlay offering camera, gallery and cancel.
				sala_headsetting_lay.setVisibility(View.VISIBLE);
			}
		});
		bgset_btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SharedPreferences sp=getSharedPreferences("sala_sys",Context.MODE_PRIVATE);
				if (tagbar==1) {
					SharedPreferences.Editor e =sp.edit();
					// An empty string clears the choice; no grid position string equals it, so no
					// tile shows a check.
					e.putString("bgset", "");
					e.commit();
					Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				}else if (tagbar==2) {
					SharedPreferences.Editor e =sp.edit();
					e.putString("salabgset", "");
					e.commit();
					Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
				}
				gvAdapter.notifyDataSetChanged();
			}
		});
		// Tapping the overlay backdrop dismisses it, just like cancel.
		sala_headsetting_lay.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View arg0) {
				sala_headsetting_lay.setVisibility(View.GONE);
			}
		});
		sala_headsetting_cancel.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View arg0) {
				sala_headsetting_lay.setVisibility(View.GONE);
			}
		});
		sala_headsetting_btn1.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View arg0) {
				sala_headsetting_lay.setVisibility(View.GONE);
				// The overlay is hidden before asking for the output Uri.
				mCurrentPhotoPath = createImagePathUri(SalaBGsetActivity.this);
				// An empty Uri means only a permission request was started, so this tap does
				// nothing and the user must tap again once permission is granted.
				if ("".equals(mCurrentPhotoPath.toString())) {
					mCurrentPhotoPath = null;
					return;
				}
			    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
			    // EXTRA_OUTPUT tells the camera to write the full photo to this Uri instead of
			    // returning a thumbnail.
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoPath);
			    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
			}
		});
		sala_headsetting_btn2.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View arg0) {
				sala_headsetting_lay.setVisibility(View.GONE);
				// Opens the gallery picker; the result returns with Crop.REQUEST_PICK.
				Crop.pickImage(SalaBGsetActivity.this);
			}
		});
	}
	
	/**
	 * When the storage permission is missing, this only starts the request and returns at once
	 * without waiting for the answer. The caller does not launch the camera when the Uri is
	 * empty in that case.
	 */
	private static Uri createImagePathUri(Context context) {
    	Uri imagePathUri = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            imagePathUri = Uri.parse("");
        }else {
        	String status = Environment.getExternalStorageState();
        	SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        	long time = System.currentTimeMillis();              
        	String imageName = timeFormatter.format(new Date(time));
        	String imagePath = "";
        	if(status.equals(Environment.MEDIA_MOUNTED)){
        	    imagePath = Environment.getExternalStorageDirectory().getPath();
        	}else {
            imagePath = context.getExternalCacheDir().getPath();
        	}
        	// The name is "Temp_camera" followed by the current millisecond count, so each capture
        	// gets a new file.
        	String tempFileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
        	// the photo is written into the app's Temp directory
        	File mTempDir = new File(ActionDatas.gettuyadownloadDir(context), "Temp");
        	File fileName = new File(mTempDir, tempFileName);
			Log.d("sala_getfile","生成的照片输出路径1："+fileName.getPath());
			Log.d("sala_getfile","context："+context);
        	// The returned Uri form depends on the API level; see getUriForFile.
        	imagePathUri = getUriForFile(context,fileName);
        }
		Log.d("sala_getfile","生成的照片输出路径："+imagePathUri.toString());
        return imagePathUri;
    }

    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            // Null arguments are rejected here instead of failing inside FileProvider.
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {     // Android 7.0+ needs a FileProvider content URI
            // The authority string must match the FileProvider declared for the app, or this call
            // throws.
            uri = FileProvider.getUriForFile(
                    context, "cn.valvara.torverel.fileprovider", file);

        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Only successful results are handled, so a cancelled camera, picker or crop leaves the
		// stored choice unchanged.
		if (resultCode == RESULT_OK) {
			// 通过源图片，生成裁剪后的图片，这张图片才是我们要用的
			if (requestCode == Crop.REQUEST_PICK) {
				// The picker's data Uri is the chosen image and becomes the crop source.
				beginCrop(result.getData());
			}else if (requestCode == 6709) {
				// 6709 is the code beginCrop starts the crop screen with.
				handleCrop(resultCode, result);
			} else if(requestCode == REQUEST_CODE_CAPTURE_CAMEIA){
				// Null when no capture was started from this screen.
				if(mCurrentPhotoPath != null){
					beginCrop(mCurrentPhotoPath);
				}
			}
		}
	}


	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) { // 成功
			// Crop.getOutput gives back the destination set in beginCrop. getPath stores an
			// absolute file path rather than an index, so no grid tile shows a check afterwards.
			Uri imagUri = Crop.getOutput(result);
			SharedPreferences sp=getSharedPreferences("sala_sys",Context.MODE_PRIVATE);
			if (tagbar==1) {
				SharedPreferences.Editor e =sp.edit();
				e.putString("bgset", imagUri.getPath());
				e.commit();
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
			}else if (tagbar==2) {
				SharedPreferences.Editor e =sp.edit();
				e.putString("salabgset", imagUri.getPath());
				e.commit();
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
			}
			gvAdapter.notifyDataSetChanged();
		} else if (resultCode == Crop.RESULT_ERROR) {// 失败
			Toast.makeText(getApplicationContext(), "裁剪出错", Toast.LENGTH_SHORT).show();
		}
	}

	private void beginCrop(Uri source) {
		String tempFileName = "Temp_" + String.valueOf(System.currentTimeMillis());
		// The cropped file goes directly into the download directory, not its Temp subfolder. Its
		// millisecond-based name keeps earlier crops from being overwritten.
		Uri destination = Uri.fromFile(new File(ActionDatas.gettuyadownloadDir(getApplicationContext()), tempFileName));
		Log.d("sala_getfile","source:"+source.toString());
		Intent intent = new Intent(SalaBGsetActivity.this,CropImageActivity.class);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
		// Requests a rectangular crop instead of a circular one.
		intent.putExtra("is_circle_crop",false);
		intent.setData(source);
		// The result returns through onActivityResult with code 6709 and is then passed to
		// handleCrop.
		startActivityForResult(intent, 6709);
	}
	
	private void findsview() {
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("背景设置");
		title_btn = (Button) findViewById(R.id.title_btn);
		adv_1 = (RelativeLayout) findViewById(R.id.bgset_1);
		adv_2 = (RelativeLayout) findViewById(R.id.bgset_2);
		adv_1t = (TextView) findViewById(R.id.bgset_1t);
		adv_2t = (TextView) findViewById(R.id.bgset_2t);
		adv_1.setOnClickListener(advtag);
		adv_2.setOnClickListener(advtag);
        bgset_gv =(GridView)findViewById(R.id.bgset_gv);
        bgset_btn1=(Button) findViewById(R.id.bgset_btn1); 
        bgset_btn2=(Button) findViewById(R.id.bgset_btn2);
        gvAdapter = new gvAdapter();
        bgset_gv.setAdapter(gvAdapter);
        sala_headsetting_lay=(RelativeLayout)findViewById(R.id.sala_headsetting_lay);
        sala_headsetting_btn1=(Button)findViewById(R.id.sala_headsetting_btn1);
        sala_headsetting_btn2=(Button)findViewById(R.id.sala_headsetting_btn2);
        sala_headsetting_cancel=(Button)findViewById(R.id.sala_headsetting_cancel);
	}
	
	/**
	 * Tab switch handler. The UI is refreshed only when the tab actually changes, so tapping the
	 * active tab does nothing.
	 */
	OnClickListener advtag = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.bgset_1:
				if (tagbar!=1) {
					tagbar=1;
					setTagbarUI();
				}
				break;
			case R.id.bgset_2:
				if (tagbar!=2) {
					tagbar=2;
					setTagbarUI();
				}
				break;
			}
		}
	};
	/**
	 * Highlights the active tab's label, resets the other label, then redraws the grid so check
	 * marks reflect the newly selected key.
	 */
	private void setTagbarUI() {
		if (tagbar==1) {
			setadvtc1(adv_1t);
			setadvtc2(adv_2t);
		}else if (tagbar==2) {
			setadvtc1(adv_2t);
			setadvtc2(adv_1t);
		}
		gvAdapter.notifyDataSetChanged();
	}
	private void setadvtc1(TextView cs_1t) {
		cs_1t.setBackgroundColor(0xffe8edf5);
		cs_1t.setTextColor(0xff2773dc);
	}
	private void setadvtc2(TextView cs_2t) {
		// An alpha of 00 makes the inactive label's background fully transparent.
		cs_2t.setBackgroundColor(0x00e8edf5);
		cs_2t.setTextColor(0xff000000);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionDatas.isinbg(this);
	}
	
	

	/**
	 * Grid adapter over imgs. It reads the preferences on every getView, so notifyDataSetChanged
	 * is enough to refresh the check marks after any write.
	 */
	private class gvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imgs.length;
		}

		@Override
		public Object getItem(int position) {
			return imgs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			holder h;
			// Recycled rows keep their ImageViews in a holder set as the view tag, which avoids
			// repeated findViewById calls.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				convertView = inflater.inflate(R.layout.bgset_item, null);
				h = new holder();
				h.img = (ImageView) convertView.findViewById(R.id.bgset_item_img);
				h.check = (ImageView) convertView.findViewById(R.id.bgset_item_check);
				convertView.setTag(h);
			} else {
				h = (holder) convertView.getTag();
			}
			// The tile image is set as a background resource, leaving the check ImageView free to
			// overlay it.
			h.img.setBackgroundResource(imgs[position]);
			SharedPreferences sp=getSharedPreferences("sala_sys",Context.MODE_PRIVATE);
			if (tagbar==1) {
				// The check shows only where the saved string equals this position; for example,
				// "3" marks the fourth tile.
				if (sp.getString("bgset", "").equals(position+"")) {
					h.check.setVisibility(LinearLayout.VISIBLE);
				}else {
					h.check.setVisibility(LinearLayout.GONE);
				}
			}else if (tagbar==2) {
				if (sp.getString("salabgset", "").equals(position+"")) {
					h.check.setVisibility(LinearLayout.VISIBLE);
				}else {
					h.check.setVisibility(LinearLayout.GONE);
				}
			}
			return convertView;
		}

		class holder {
			ImageView img;
			ImageView check;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back launches the home screen and returns true, so this activity is not finished;
            // only title_back finishes it.
            if(keyCode==KeyEvent.KEYCODE_BACK){
                  try{
                          Intent i = new Intent(Intent.ACTION_MAIN);
                          i.addCategory(Intent.CATEGORY_HOME);
                          startActivity(i);
                  }catch(Exception e){
                          // If launching home fails, the error is only logged and the key is still
                          // consumed.
                          Log.e("error", "err",e);
                  }
                  return true;
            }
            return super.onKeyDown(keyCode, event);
    }
}
