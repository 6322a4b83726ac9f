package cn.torverel;

import android.os.Vibrator;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyInfoClickListener
  implements android.view.View.OnClickListener
{

  final SalaMsgActivity activity;

  CopyInfoClickListener(SalaMsgActivity salamsgactivity)
  {
    activity = salamsgactivity;
  }

  public final void onClick(View view)
  {
    activity.compareBar.setVisibility(View.GONE);
    if(SalaMsgActivity.collectSelectedText(activity))
    {
      ((ClipboardManager)activity.getSystemService("clipboard")).setText(activity.selectedText);
      new Constants();
      Vibrator vibrator = (Vibrator)activity.getSystemService("vibrator");
      vibrator.vibrate(200L);
      Toast.makeText(activity.getApplicationContext(), "复制信息成功！", Toast.LENGTH_SHORT).show();
    } else
    {
      Toast.makeText(activity.getApplicationContext(), "请选择工资信息", Toast.LENGTH_SHORT).show();
    }
  }
}
