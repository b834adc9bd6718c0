/*
 * Hosts the main screen: a drawer with two menu entries and a frame that shows one fragment at a
 * time, starting with RingtoneChoiceFragment. A menu click only records the chosen fragment class
 * and color and registers a drawer listener. The swap happens when that listener's e() runs: it
 * creates a fresh instance and replaces the fragment in frameLayout. The static currentFragment
 * holds the fragment created last.
 */
package com.GartaTia.AmThanhDV;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.resources.menu.NavItem;

import c.b.a.d_2;
import c.b.a.e_2;

import com.GartaTia.AmThanhDV.MyFragment.RateShareFragment;
import com.GartaTia.AmThanhDV.MyFragment.RingtoneChoiceFragment;
import com.shrikanthravi.customnavigationdrawer2.widget.SNavigationDrawer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity_Main extends AppCompatActivity {

    SNavigationDrawer drawer;
    /**
     * Static, so it belongs to the class rather than to one activity instance, and it keeps its
     * value between instances.
     */
    public static Fragment currentFragment;
    int selectedColor;
    /**
     * Set by a menu click and read later in the listener's e(). Only classes with a public
     * no-argument constructor work with newInstance().
     */
    Class fragmentClass;
    @Override
    public void onBackPressed() {
        // Back does not finish the activity by itself. Only the callback passed with "THOÁT" calls
        // finish(), while the "ĐÁNH GIÁ" callback opens the app's store page, built from
        // getPackageName().
        d_2 builder = new d_2(this);
        builder.f("THÔNG BÁO !");
        builder.e("Rất mong bạn dành chút thời gian đánh giá ứng dụng, để chúng mình có thể hoàn thiện hơn nữa. Trân trọng cảm ơn bạn !");
        builder.b(true);
        builder.d("THOÁT", new e_2() {
            @Override
            public void a(c.b.a.c_2 dialog) {
                finish();
            }
        });
        builder.c("ĐÁNH GIÁ", new e_2() {
            @Override
            public void a(c.b.a.c_2 dialog) {
                Intent chuyen = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(chuyen);
            }
        });
        builder.a().n();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        drawer = findViewById(R.id.navigationDrawer);

        List<NavItem> menuItems = new ArrayList<>();
        menuItems.add(new NavItem("Home Page", R.drawable.elephant1));
        menuItems.add(new NavItem("About", R.drawable.cat1));

        drawer.setMenuItemList(menuItems);
        fragmentClass = RingtoneChoiceFragment.class;
        // If newInstance() throws, currentFragment keeps its previous value, which can come from
        // an earlier instance because the field is static. The null check below skips the
        // transaction only when no fragment was ever created.
        try {
            currentFragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out); // Hiệu ứng khi vào
            transaction.replace(R.id.frameLayout, currentFragment);
            transaction.commit();
        }
        drawer.setOnMenuItemClickListener(new SNavigationDrawer.g_2() {
            @Override
           public void a(int position) {
                System.out.println("Position "+position);
                // Positions other than 0 and 1 change nothing, so the previous fragment class is
                // reused when e() later runs.
                switch(position){
                    case 0:
                        selectedColor = R.color.red;
                        fragmentClass = RingtoneChoiceFragment.class;
                        break;
                    case 1:
                        selectedColor = R.color.blue;
                        fragmentClass = RateShareFragment.class;
                        break;

                }
                // A new listener object is passed on every click, so the swap waits for its e()
                // instead of happening right away.
                drawer.setDrawerListener(new SNavigationDrawer.e_2() {
                    @Override
                    public void b(int newState) {
                        System.out.println("State "+newState);


                    }

                    @Override
                    public void e() {
                        System.out.println("Drawer closed");
                        try {
                            // Each call builds a new fragment even when the same entry is chosen
                            // again, so the old fragment's state is not carried over.
                            currentFragment = (Fragment) fragmentClass.newInstance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (currentFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out); // Hiệu ứng khi vào
                            transaction.replace(R.id.frameLayout, currentFragment);
                            transaction.commit();
                        }
                    }

                    @Override
                    public void c() {

                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void d() {

                    }
                });
            }
        });
    }

}
