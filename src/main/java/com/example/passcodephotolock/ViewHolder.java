/*
 * Holds a list row's image and title views, found once by id in the inflated row view for later
 * reuse.
 */
package com.example.passcodephotolock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.white.passcode.photo.screen.lock.R;

class ViewHolder{
    ImageView imag;
    TextView my_title;
  
    ViewHolder(View v){
        imag=(ImageView) v.findViewById(R.id.imageView1);
        my_title=(TextView) v.findViewById(R.id.textView1);
    }
}
