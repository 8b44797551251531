/*
 * Button listener for the update prompt. It hands the new version's URL to whatever activity
 * handles ACTION_VIEW for that URI.
 */
package com.dradanix.sf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dradanix.sf.model.VersionInfo;

final class UpdateOpenListener
      implements DialogInterface.OnClickListener
{
  final HomeActivity activity;
  private final VersionInfo versionInfo;

  UpdateOpenListener(HomeActivity activity, VersionInfo verInfo)
  {
    this.activity = activity;
    
    this.versionInfo = verInfo;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
	  
    // Uri.parse accepts any string, and nothing here checks the URL.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(this.versionInfo.url));
    this.activity.startActivity(intent);
  }
}
