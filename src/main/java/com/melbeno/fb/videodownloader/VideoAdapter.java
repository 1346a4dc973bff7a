/*
 * RecyclerView adapter over the saved VideoItem list that also handles the rows' play and menu
 * actions. Each row is inflated with data binding and given the adapter as its listener and its
 * VideoItem as its item, so clicks come back to onPlayClick and onMenuClick. The menu can play,
 * share to any app, share to the Instagram app, delete after confirmation, or rename. Delete
 * removes the item from the list and rename updates the item in place, each followed by
 * notifyDataSetChanged. URIs for other apps come from UriHelper.getUri.
 */
package com.melbeno.fb.videodownloader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melbeno.fb.videodownloader.databinding.RenameDialogLayoutBinding;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> implements VideoActionListener {
    /**
     * The same list object that was passed in, not a copy, so deleting here also changes the
     * caller's list.
     */
    ArrayList<VideoItem> videos;
    /**
     * The dialogs built from this context need one that can host windows, such as the activity
     * that SavedVideosActivity passes in.
     */
    Context context;

    public VideoAdapter(ArrayList<VideoItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    /**
     * Shows a rename dialog. The entered text plus .mp4 becomes the new file name in the download
     * folder; for example, the input clip gives clip.mp4. Empty input puts an error on the field
     * and keeps the dialog open.
     */
    private void renameVideo(final VideoItem item) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        final RenameDialogLayoutBinding renameBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.rename_dialog_layout, null, false);
        dialog.setContentView(renameBinding.getRoot());
        renameBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        renameBinding.renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (renameBinding.nameInput.getText() != null && !renameBinding.nameInput.getText().toString().isEmpty()) {
                    String name = renameBinding.nameInput.getText().toString() + ".mp4";
                    // The new file always goes into the download folder, even if the old file was
                    // stored elsewhere.
                    File file = new File(DownloadFolder.getPath(), name);
                    File oldFile = new File(item.getPath());
                    // If the old file is missing, the dialog stays open and nothing changes. If
                    // renameTo returns false, the dialog closes but the item keeps its old name
                    // and path.
                    if (oldFile.exists()) {
                        dialog.cancel();
                        if (oldFile.getAbsoluteFile().renameTo(file)) {
                            item.setName(file.getName());
                            item.setPath(file.getAbsolutePath());
                            // Refreshes every row; the item setters also notify that row's
                            // bindings.
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    renameBinding.nameInput.setError("please enter valid name .");
                }
            }
        });
        dialog.show();
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Sends the file only to the Instagram app by fixing the target package. If that app is
     * missing, startActivity throws and the error is only logged. video picks a video or image
     * MIME type; here it comes from isSaved, which scanVideos sets to true.
     */
    private void shareToInstagram(String path, Context context, boolean video) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            Uri uri = UriHelper.getUri(context, new File(path), shareIntent);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(video ? "video/*" : "image/*");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before deleting. On Yes the file is deleted if it exists, and the item is removed from
     * the list whether or not delete returns true.
     */
    private void confirmDelete(final VideoItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure want to delete this media?.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        File file = new File(item.getPath());
                        if (file.exists()) {
                            file.getAbsoluteFile().delete();
                        }
                        // The list refreshes only if the item was still in it.
                        if (videos.remove(item)) {
                            notifyDataSetChanged();
                        }
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.isnta_history_item, parent, false);
        binding.setVariable(BR.listener, this);
        return new VideoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(VideoAdapter.VideoViewHolder holder, int position) {
        holder.bind(videos.get(position));
    }

    /**
     * Opens the file in an external app as video/mp4. Any failure, such as no app that accepts it,
     * shows a toast.
     */
    @Override
    public void onPlayClick(View view, VideoItem item) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = UriHelper.getUri(context, new File(item.getPath()), intent);
            intent.setDataAndType(uri, "video/mp4");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Some error occured", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMenuClick(View anchor, final VideoItem item) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.popup_action_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.playVideo:
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = UriHelper.getUri(context, new File(item.getPath()), intent);
                            intent.setDataAndType(uri, "video/*");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Some error occured",
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case R.id.repost:
                        shareToInstagram(item.getPath(), anchor.getContext(),
                                item.isSaved());
                        break;
                    case R.id.mShare:
                        shareVideo(item.getPath(), anchor.getContext(),
                                item.isSaved());
                        break;
                    // An IllegalStateException while building the dialog is logged and ignored.
                    case R.id.mDelete:
                        try {
                            confirmDelete(item);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.edit:
                        try {
                            renameVideo(item);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
                // Returning false reports the click as not consumed; the chosen action has already
                // run.
                return false;
            }
        });
        popupMenu.show();

    }

    /**
     * Like shareToInstagram but with no target package, so any app that accepts the type can
     * receive the file.
     */
    private void shareVideo(String path, Context context, boolean video) {

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri uri = UriHelper.getUri(context, new File(path), shareIntent);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType(video ? "video/*" : "image/*");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the row's binding so bind can set variables on it without looking up views.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public VideoViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }

        public void bind(VideoItem item) {
            binding.setVariable(BR.item, item);
        }


    }
}
