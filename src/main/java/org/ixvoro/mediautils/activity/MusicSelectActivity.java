/*
 * Lets the user pick an audio file and sends the chosen path on. openFilePicker first launches a
 * system content picker (request 1) and falls back to an in-app directory screen (request 2) when
 * no app can handle the picker. handleActivityResult turns either result into a path and passes it
 * to onMusicSelected. Content URIs are resolved through the _data column, and file URIs use their
 * own path. onMusicSelected opens the audio editor or returns the path to the caller, depending on
 * procMode, which onCreate reads from the launching intent.
 */
package org.ixvoro.mediautils.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.mediautils.useless.IActivity;
import org.norratec.ringtone.MusicSelectorActivity;

public class MusicSelectActivity extends MusicSelectorActivity implements IActivity {
   /**
    * Taken from the ProcMode extra; 0, the value when the extra is missing, leads to the editor.
    */
   int procMode = 0;

   @Override
   public void onAdLoaded() {
   }

   @Override
   public void onAdClosed() {
   }

   @Override
   public void onAdFailed() {
   }

   @Override
   protected void openFilePicker() {
      try {
         Intent intent = new Intent("android.intent.action.GET_CONTENT");
         intent.setType("audio/*");
         intent.addCategory("android.intent.category.OPENABLE");
         this.startActivityForResult(intent, 1);
      } catch (ActivityNotFoundException e) {
         e.printStackTrace();

         try {
            Intent intent = new Intent(this, DirectorySelectActivity.class);
            intent.putExtra("SelectDir", false);
            this.startActivityForResult(intent, 2);
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
      // Cancelled or failed picks are ignored.
      if (resultCode == Activity.RESULT_OK) {
         if (requestCode == 1) {
            // Any exception in this block, such as one from a null result intent, is swallowed and
            // nothing is selected.
            try {
               Uri originalUri = data.getData();
               if (originalUri == null) {
                  data.getExtras();
               }

               // A result with no data URI shows the invalid-audio toast on the UI thread and
               // selects nothing.
               if (originalUri == null) {
                  this.runOnUiThread(new InvalidAudioToast(this));
               } else {
                  // This raw path is the fallback. It stays when the scheme is neither content nor
                  // file, or when a lookup below throws before assigning.
                  String path = originalUri.getPath();
                  // Content URIs are resolved to a file path through the media store
                  if ("content".equalsIgnoreCase(originalUri.getScheme())) {
                     Cursor cursor = null;

                     try {
                        if (Build.VERSION.SDK_INT >= 19) {
                           if (DocumentsContract.isDocumentUri(this, originalUri)) {
                              String documentId = DocumentsContract.getDocumentId(originalUri);
                              // The part after the first colon is taken as the media row id, so an
                              // ID like type:42 gives 42; an ID with no colon throws and lands in
                              // the catch.
                              String id = documentId.split(":")[1];
                              String[] projection = new String[]{"_data"};
                              cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[]{id}, null);
                              // If the query returned null, this call throws and the
                              // unsupported-file toast is shown.
                              int columnIndex = cursor.getColumnIndex(projection[0]);
                              // When no row matches the id, path keeps the URI's raw path.
                              if (cursor.moveToFirst()) {
                                 path = cursor.getString(columnIndex);
                              }
                           } else {
                              String[] projection = new String[]{"_data"};
                              cursor = this.getContentResolver().query(originalUri, projection, (String)null, (String[])null, (String)null);
                              // Throws when the provider has no _data column, which leads to the
                              // toast.
                              int columnIndex = cursor.getColumnIndexOrThrow("_data");
                              cursor.moveToFirst();
                              path = cursor.getString(columnIndex);
                           }
                        } else {
                           // Below API 19 the helper's result replaces the path, including null
                           // when it finds no row or fails.
                           path = getDataColumnPath(this, originalUri);
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                        ToastCompat.showText(this, "Not support selected file.", Toast.LENGTH_SHORT);
                     } finally {
                        if (cursor != null) {
                           try {
                              cursor.close();
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        }

                     }
                  } else if ("file".equalsIgnoreCase(originalUri.getScheme())) {
                     path = originalUri.getPath();
                  }

                  // Called for content and file URIs alike; path may be null here.
                  this.onMusicSelected(path);
               }
            } catch (Exception e) {
            }
         } else if (requestCode == 2) {
            try {
               // The directory screen returns its choice in SavePath; a missing extra selects
               // nothing.
               String savePath = data.getStringExtra("SavePath");
               if (savePath != null) {
                  this.onMusicSelected(savePath);
               }
            } catch (Exception e) {
            }
         }
      }

   }

   @Override
   protected void onMusicSelected(String audioPath) {
      try {
         // Modes 85 and 86 hand the picked path back to the caller instead of opening the editor
         if (this.procMode != 85 && this.procMode != 86) {
            Intent intent = new Intent(this, AudioEditorActivity.class);
            // Concatenating with an empty string turns a null path into the text "null" instead of
            // a null extra.
            intent.putExtra("AudioPath", "" + audioPath);
            this.startActivity(intent);
            this.finish();
         } else {
            Intent intent = new Intent();
            intent.putExtra("AudioPath", audioPath);
            intent.setData(Uri.parse(audioPath));
            // The caller gets the path both as the AudioPath extra and as the intent data, with
            // result code 2005.
            this.setResult(2005, intent);
            this.finish();
         }
      } catch (Exception e) {
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent intent = this.getIntent();
      if (intent != null) {
         this.procMode = intent.getIntExtra("ProcMode", 0);
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   /**
    * Returns the _data value of the URI's first row. It returns null when the query gives null,
    * finds no rows or throws, and closes the cursor in every case.
    */
   public static String getDataColumnPath(Context context, Uri uri) {
      Cursor cursor = null;
      String[] projection = new String[]{"_data"};

      String path;
      try {
         cursor = context.getContentResolver().query(uri, projection, (String)null, (String[])null, (String)null);
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }

         int columnIndex = cursor.getColumnIndexOrThrow("_data");
         path = cursor.getString(columnIndex);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }

      }

      return path;
   }
}
