/*
 * Skip button of the update prompt; it does nothing, and the stored date suppresses another prompt
 * until tomorrow.
 */
package com.dradanix.sf;

import android.content.DialogInterface;

final class SkipUpdateListener
      implements DialogInterface.OnClickListener
{
  final HomeActivity activity;

  SkipUpdateListener(HomeActivity activity)
  {
    this.activity = activity;

  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
