package com.fenlevex.ecloud.qcontrol;

import android.app.Activity;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.stub.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
	@Before
	public void setUp() throws Exception { AppHost.startCloud(); }
	@After
	public void tearDown() { AppHost.stopCloud(); }

	static void tapInRow(Activity a, String text, int id) {
		android.view.View root = a.getWindow().getDecorView();
		java.util.ArrayList<android.view.View> out = new java.util.ArrayList<>();
		root.findViewsWithText(out, text, android.view.View.FIND_VIEWS_WITH_TEXT);
		android.view.View v = out.get(0);
		while (!(v.getParent() instanceof android.widget.AdapterView)) v = (android.view.View) v.getParent();
		v.findViewById(id).performClick();
		AppHost.idle(0);
	}

	@Test
	public void explore() {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tap(home, R.id.LayoutHomeMenu3);
		Activity q = AppHost.next();
		AppHost.idle(500);
		AppHost.print(q);
		AppHost.tap(q, R.id.Button_Title_Right_Add);
		Activity add = AppHost.next();
		AppHost.idle(500);
		AppHost.print(add);
		AppHost.tap(add, R.id.qcontrol_add_control_setting_edit_btn);
		System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		AppHost.type(add, R.id.qcontrol_add_control_name_txt, "Morning");
		AppHost.tap(add, R.id.qcontrol_add_control_setting_edit_btn);
		Activity sc = AppHost.next();
		AppHost.idle(2000);
		AppHost.waitForText(sc, "1F Lobby");
		android.view.ViewGroup mv = sc.findViewById(R.id.Layout_Main_View);
		for (int i = 0; i < mv.getChildCount(); i++) System.out.println("CH " + mv.getChildAt(i) + " h=" + mv.getChildAt(i).getHeight() + " vis=" + mv.getChildAt(i).getVisibility());
		System.out.println("MV h=" + mv.getHeight() + " parent " + mv.getParent());
		android.widget.ListView lv = sc.findViewById(R.id.List_Site_Condition);
		System.out.println("LV " + lv.getHeight()+"x"+lv.getWidth()+" ch="+lv.getChildCount()+" " + lv.getVisibility() + " " + lv.getAdapter() + " " + (lv.getAdapter()==null?-1:lv.getAdapter().getCount()) + " empty " + sc.findViewById(R.id.LayoutCustomerVoiceListEmpty).getVisibility()+ " toast " + org.robolectric.shadows.ShadowToast.shownToastCount());
				tapInRow(sc, "1F Lobby", R.id.Button_Select);
		AppHost.print(sc);
		AppHost.tap(sc, R.id.Button_Title_Right_Next);
		Activity mc = AppHost.next();
		AppHost.idle(1000);
		mc.findViewById(R.id.Include_Drive_Area).findViewById(R.id.Button_Toggle_Left).performClick();
		mc.findViewById(R.id.RelativeLayout_Mode_Cooling).performClick();
		AppHost.print(mc);
		AppHost.tap(mc, R.id.Button_Title_Right_Next);
		Activity det = AppHost.next();
		AppHost.idle(1000);
		AppHost.print(det);
		AppHost.tap(det, R.id.Button_Title_Right_Complete);
		Activity list = AppHost.next();
		AppHost.idle(1000);
		AppHost.print(list);
		AppHost.tapText(list, "Morning");
		Activity md = AppHost.next();
		AppHost.idle(2000);
		AppHost.print(md);
		AppHost.tap(md, R.id.Button_Setting_Control);
		AppHost.idle(3000);
		System.out.println("finishing " + md.isFinishing());
		System.out.println("toast " + org.robolectric.shadows.ShadowToast.shownToastCount());
	}

	static Activity toSc(String name) {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tap(home, R.id.LayoutHomeMenu3);
		Activity q = AppHost.next();
		AppHost.tap(q, R.id.Button_Title_Right_Add);
		Activity add = AppHost.next();
		AppHost.type(add, R.id.qcontrol_add_control_name_txt, name);
		AppHost.tap(add, R.id.qcontrol_add_control_setting_edit_btn);
		Activity sc = AppHost.next();
		AppHost.waitForText(sc, "1F Lobby");
		return sc;
	}

	@Test
	public void exploreSub() {
		Activity sc = toSc("Sub");
		AppHost.tapText(sc, "1F Lobby");
		Activity sub = AppHost.next();
		AppHost.waitForText(sub, "Lobby Cassette 2");
		AppHost.print(sub);
		tapInRow(sub, "Lobby Cassette 2", R.id.Button_Sub_Select);
		AppHost.print(sub);
		AppHost.tap(sub, R.id.Button_Title_Right_Next);
		Activity mc = AppHost.next();
		AppHost.idle(1000);
		System.out.println("MC " + mc);
	}

	@Test
	public void exploreSearch() {
		Activity sc = toSc("Search");
		android.widget.EditText e = sc.findViewById(R.id.EditText_Search_Text);
		e.setText("Meeting");
		e.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		Activity se = AppHost.next();
		AppHost.waitForText(se, "Meeting Room B");
		tapInRow(se, "Meeting Room B", R.id.Button_Search_Child_All_Select);
		AppHost.tap(se, R.id.Button_Title_Right_Next);
		Activity mc = AppHost.next();
		AppHost.idle(1000);
		AppHost.print(mc);
		mc.findViewById(R.id.Include_Drive_Area).findViewById(R.id.Button_Toggle_Right).performClick();
		AppHost.tap(mc, R.id.Button_Title_Right_Next);
		Activity det = AppHost.next();
		AppHost.idle(1000);
		AppHost.print(det);
	}
}
