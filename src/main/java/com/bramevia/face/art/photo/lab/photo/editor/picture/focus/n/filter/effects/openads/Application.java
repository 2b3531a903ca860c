/*
 * Starts Firebase when the process starts, stores this object in a static field, sets the content
 * server and creates the consent preference and the app-open ad manager. It then starts five
 * one-shot Realtime Database reads. Each read's callback copies its node's text into a field that
 * a getter exposes. The reads finish asynchronously, so each getter returns null, 0 or false until
 * its callback has run, and callers are not told when a value arrives. The callbacks write through
 * getInstance(), which returns this same object once onCreate has run.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads;


import app.erase.callbacks.AppState;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent.ConsentPreference;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Application extends android.app.Application {
    /**
     * Set in onCreate so that other classes, such as Openads, can reach this instance statically.
     */
    public static Application app;
    public int check_json_ver;
    public ConsentPreference consentPreference;
    public boolean issue_raise;
    private String newuploads;
    private String jsonLink;
    private String usermyuploads;

    private Openads openads;

    /**
     * Returns the object that onCreate stored; a call made before onCreate stores and returns a
     * new Application whose fields are all unset.
     */
    public static Application getInstance() {
        if (app == null) {
            app = new Application();
        }
        return app;
    }

    /**
     * Needs onCreate to have run, because consentPreference is only assigned there.
     */
    public boolean getConsentStatus() {
        return consentPreference.isConsentGiven();
    }

    public String getJsonLink() {
        return this.jsonLink;
    }

    public boolean get_issue_raise() {
        return this.issue_raise;
    }

    /**
     * Boxes the int field, which stays 0 until the checkjsonupdate read succeeds.
     */
    public Integer getjsonupdateversion() {
        return this.check_json_ver;
    }

    public String getnewuploads() {
        return this.newuploads;
    }

    public String getusermyuploads() {
        return this.usermyuploads;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase must be started before the FirebaseDatabase.getInstance() calls below.
        FirebaseApp.initializeApp(this);
        app = this;
        AppState.setContentServer(getString(R.string.content_server));
        // Assigned before Openads is built, because Openads.onStart reads the consent status
        // through getInstance().
        consentPreference = ConsentPreference.getInstance(this);
        openads = new Openads(this);
        // Single-value listeners read the node once and get no later changes; a missing or null
        // node leaves the field unchanged.
        FirebaseDatabase.getInstance().getReference().child("jsonlinkupdated").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                    Application.getInstance().setJsonLink(dataSnapshot.getValue().toString());
                }
            }
        });
        FirebaseDatabase.getInstance().getReference().child("uploadsnew").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                    Application.getInstance().setnewuplads(dataSnapshot.getValue().toString());
                }
            }
        });
        FirebaseDatabase.getInstance().getReference().child("usermyuploads").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                    Application.getInstance().setusermyuplads(dataSnapshot.getValue().toString());
                }
            }
        });
        // The node text is parsed with Integer.parseInt, so "7" becomes 7 and non-numeric text
        // throws inside the callback.
        FirebaseDatabase.getInstance().getReference().child("checkjsonupdate").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read only logs the version already held, which is 0 if nothing set
                // it.
                System.out.println("jsonlaunch1 " + Application.app.getjsonupdateversion());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                    Application instance = Application.getInstance();
                    instance.setjsonupdateversion(Integer.parseInt(dataSnapshot.getValue().toString()));
                    System.out.println("jsonlaunch " + instance.getjsonupdateversion());
                }
            }
        });
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" or "1"
        // gives false.
        FirebaseDatabase.getInstance().getReference().child("issueraise").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("jsonlaunch1 " + Application.app.getjsonupdateversion());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                    Application instance = Application.getInstance();
                    instance.set_issue_raise(Boolean.parseBoolean(dataSnapshot.getValue().toString()));
                    System.out.println("jsonlaunchboo " + instance.get_issue_raise());
                }
            }
        });
    }

    public void setJsonLink(final String jsonLink) {
        this.jsonLink = jsonLink;
    }

    public void set_issue_raise(final boolean issue_raise) {
        this.issue_raise = issue_raise;
    }

    public void setjsonupdateversion(final int check_json_ver) {
        this.check_json_ver = check_json_ver;
    }

    public void setnewuplads(final String newuploads) {
        this.newuploads = newuploads;
    }

    public void setusermyuplads(final String usermyuploads) {
        this.usermyuploads = usermyuploads;
    }
}
