package com.pririnix.rakdroid;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

public class BotService extends Service {

    static {
        System.loadLibrary("log");
        System.loadLibrary("rakdroid");
    }

    public class TextDrawList
    {
        int[] ids = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
        String[] texts = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
    }
    public class GtaMenuList
    {

    }

    public static TextDrawList[] textDrawsLists;
    public static GtaMenuList[] gtaMenuLists;

    public static int serverID;
    public static int iCurrentBotID;
    public static String referName;
    public static String mail;
    public static StringBuffer[] logBuffer = new StringBuffer[10];
    public static boolean[] iAfk = new boolean[10];
    public static boolean[] iNoAfk = new boolean[10];
    public static boolean[] bAdvancedAAFK = new boolean[10];
    public static boolean iNotifyIfDisconnect;
    public static boolean iReconnectIfDisconnect;
    public static boolean iNotifyIfLostConnection;
    public static boolean iReconnectIfLostConnection;
    public static int iAdminReconnectTime;
    public static int iOtherReconnectTime;
    public static boolean iCoordMaster;
    public static boolean bNotifyIfAdminOnline;
    public static boolean bReconnectIfAdminOnline;
    public static float fCoordDist;
    public static int iCoordDelay;
    public static String nick_name;
    public static String password_acc;
    public static String ip;
    public static int port;


    public BotService() {
    }

    private static Context context;

    public static void setContext(Context con) {
        context = con;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action;
        if (intent == null)
            return START_STICKY;
        if ((action = intent.getAction()) == null)
            return super.onStartCommand(intent, flags, startId);

        if (action.equals("start"))
        {
            textDrawsLists = new TextDrawList[10];
            for (int i = 0; i < 10; i++)
                textDrawsLists[i] = new TextDrawList();
            SetAutoRegInfo(referName, mail);
            setCMSettings(fCoordDist, iCoordDelay);
            updateAction(iNotifyIfDisconnect, iReconnectIfDisconnect, iNotifyIfLostConnection, iReconnectIfLostConnection, iAdminReconnectTime, iOtherReconnectTime);
            reconnectIfAdminOnline(bReconnectIfAdminOnline);
            notifyIfAdminOnline(bNotifyIfAdminOnline);

            Intent it = new Intent(getApplicationContext(), MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, it, 0);

            Resources res = getApplicationContext().getResources();

            String NOTIFICATION_CHANNEL_ID = "RakDroid_channel";
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);

                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    String NOTIFICATION_CHANNEL_NAME = "RakDroid";

                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500,
                            400, 300, 200, 400});

                    notificationManager.createNotificationChannel(notificationChannel);
                }
                builder.setContentTitle(nick_name)
                        .setAutoCancel(true)
                        .setContentIntent(pi)
                        .setTicker("RakDroid")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("RakDroid")
                        .setContentText("\u041d\u0435\u0442 \u0430\u043a\u0442\u0438\u0432\u043d\u044b\u0445 \u0431\u043e\u0442\u043e\u0432");

            } else {
                builder = new Notification.Builder(getApplicationContext());

                builder.setContentIntent(pi)
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                        .setTicker("RakDroid")
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentTitle("RakDroid")
                        .setContentText("\u041d\u0435\u0442 \u0430\u043a\u0442\u0438\u0432\u043d\u044b\u0445 \u0431\u043e\u0442\u043e\u0432");
            }
            Notification notification;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }

            startForeground(228, notification);
            return START_STICKY;
        }
        if (action.equals("stop"))
        {
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (action.equals("connect"))
        {
            connect(intent.getIntExtra("id", 0));
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    public static void connect(int botID)
    {
        Connection(nick_name, password_acc, ip, port, serverID, botID);
    }

    public static void sendNofity(final int mode) {

        if (context == null)
            return;
        Intent it;
        if (mode != -1)
            it = new Intent(context, BotActivity.class);
        else
            it = new Intent(context, MainActivity.class);

        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(context, 0, it, 0);
        Resources res = context.getResources();

        String NOTIFICATION_CHANNEL_ID = "RakDroid_channel";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);

            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                String NOTIFICATION_CHANNEL_NAME = "RakDroid";

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500,
                        400, 300, 200, 400});

                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder.setContentTitle(nick_name)
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .setTicker("RakDroid")
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(nick_name);

        } else {
            builder = new Notification.Builder(context);

            builder.setContentIntent(pi)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                    .setTicker("RakDroid")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(nick_name);
        }
        switch (mode) {
            case 0:
                builder.setContentText("\u0411\u043e\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u043b\u0441\u044f \u043a \u0441\u0435\u0440\u0432\u0435\u0440\u0443");
                break;
            case 1:
                builder.setContentText("\u0411\u043e\u0442 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d \u043e\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430");
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case 2:
                builder.setContentText("\u0421\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u043f\u043e\u0442\u0435\u0440\u044f\u043d\u043e");
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case 3:
                builder.setContentText("\u0411\u043e\u0442 \u043f\u0440\u0438\u0431\u044b\u043b \u043a \u043c\u0435\u0441\u0442\u0443 \u043d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f");
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                iCoordMaster = false;
                break;
            case 4:
                builder.setContentText("\u0410\u0434\u043c\u0438\u043d \u0432 \u0441\u0435\u0442\u0438!");
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case -1:
                builder.setContentText("\u041d\u0435\u0442 \u0430\u043a\u0442\u0438\u0432\u043d\u044b\u0445 \u0431\u043e\u0442\u043e\u0432")
                        .setContentTitle("RakDroid");
                break;
        }
        Notification notification;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
        if (notificationManager != null) {
            notificationManager.notify(228, notification);
        }
    }

    public static native void Init(final int iMaxBots);
    public static native int getFreeID();
    public static native void Disconnect(final int iNumber);
    public static native void DisconnectAll();
    public static native void afk(final boolean iEnabled, final int iBotID);
    public static native void noafk(final boolean iEnabled, final int iBotID);
    public static native void updateAdvanceAAFKSettings(final int iBotID, final int mode);
    public static native void advanceAfk(final boolean iEnabled, final int iBotID);
    public static native boolean getGM(final int iBotID);
    public static native void setAutoEnter(final String text, final int iBotID);
    public static native void setLang(final boolean iRussian);
    public static native void setGM(final boolean iEnable, final int iBotID);
    public static native void setFollow(final boolean bFollow, final int iPlayerID, final float fDistance, final int iBotID);
    public static native void setCM(final boolean iEnabled, final float fX, final float fY, final float fZ, final int iBotID);
    public static native void setCMSettings(float fDistance, int iDelay);
    public static native void test(final String str, final String str2);
    public static native void sendDeathNotif(final int iBotID);
    public static native void Connection(final String nick_name,
                                   final String password_acc,
                                   final String ip,
                                   final  int port,
                                   final  int serverID,
                                   final  int iIndex);
    public static native void SendChat(final int iNumber, final String message);
    public static native String getBots();
    public static native boolean getSaveCoordState(int iBotID);
    public static native String getCurrentXY(int iBotID);
    public static native void setSaveCoord(boolean iEnabled, int iBotID);
    public static native void sendSpawn(int iBotID);
    public static native void sendCloseTextDraw(int iBotID);
    public static native void SetAdminList(final String[] admin_list);
    public static native void SetAutoRegInfo(final String refer, final String mail);
    public static native void reconnectIfAdminOnline(boolean enable);
    public static native void notifyIfAdminOnline(boolean enable);
    public static native void updateAction(final boolean notifyIfDisconnect,
                                     final boolean reconnectIfDisconnect,
                                     final boolean notifyIfLostConnection,
                                     final boolean reconnectIfLostConnection,
                                     final int adminReconnectTime,
                                     final int otherReconnectTime);

    public static native String[] TabGetNicks1(int iBotID);
    public static native String[] TabGetNicks2(int iBotID);
    public static native int[] TabGetScores(int iBotID);

    public static native void sendPressButton(int keyvalue, int iBotID);

    public static native void ResponseDialog(final int botID, final int dialogID, final boolean response, final int item, final String text);

    public static native void sendGTAMenu(final int rowID, final int iBotID);

    public static native void menuResponse(final int rowID, final int iBotID);

    public static native void clickTextDraw(final int textDrawID, final int iBotID);

    public static void CreateDialogActity(int iBotID, int style, int iDialogID, String title, String button1, String button2, String text) {
        Intent it;

        text = text.replaceAll("\\{[a-zA-Z0-9]{6}\\}", "");
        title = title.replaceAll("\\{[a-zA-Z0-9]{6}\\}", "");

        String listItems = "";
        switch (style) {

            case 5:
                String[] lines = text.split("\n");

                // The first line is the header; only the rest goes to the list
                if (lines.length > 1) {
                    listItems = lines[1];
                    for (int z = 2; z < lines.length; z++) {
                        listItems = listItems + "\n" + lines[z];
                    }
                }
                DListActivity.botId = iBotID;
                DListActivity.dialogId = iDialogID;
                DListActivity.itemsText = listItems;
                DListActivity.positiveText = button1;
                DListActivity.negativeText = button2;
                DListActivity.title = title;
                if (button2 == null)
                    return;
                it = new Intent(context, DListActivity.class);
                context.startActivity(it);
                break;
            case 0:
                DMsgBoxActivity.botId = iBotID;
                DMsgBoxActivity.dialogId = iDialogID;
                DMsgBoxActivity.message = text;
                DMsgBoxActivity.positiveText = button1;
                DMsgBoxActivity.negativeText = button2;
                DMsgBoxActivity.title = title;
                if (button2 == null)
                    return;
                it = new Intent(context, DMsgBoxActivity.class);
                context.startActivity(it);
                break;
            case 1:
                DInputActivity.botId = iBotID;
                DInputActivity.dialogId = iDialogID;
                DInputActivity.message = text;
                DInputActivity.positiveText = button1;
                DInputActivity.negativeText = button2;
                DInputActivity.title = title;
                if (button2 == null)
                    return;
                it = new Intent(context, DInputActivity.class);
                context.startActivity(it);
                break;
            case 2:
                DListActivity.botId = iBotID;
                DListActivity.dialogId = iDialogID;
                DListActivity.itemsText = text;
                DListActivity.positiveText = button1;
                DListActivity.negativeText = button2;
                DListActivity.title = title;
                if (button2 == null)
                    return;
                it = new Intent(context, DListActivity.class);
                context.startActivity(it);
                break;
        }
    }

    public static void initGTAMenu(int botID, String menuData) {
        String[] strings = menuData.split(";");
        if (strings.length < 3)
            return;
        GTAMenuActivity.title = strings[0];
        GTAMenuActivity.text = strings[1];
        GTAMenuActivity.items = strings[2];
        GTAMenuActivity.botId = (byte) botID;
        Intent it = new Intent(context, GTAMenuActivity.class);
        context.startActivity(it);
    }

    public static void visibleSpawnButton(int botID, boolean vis) {
        Intent it = new Intent("com.pririnix.rakdroid.UI_MESSAGE");
        it.putExtra("task", 3);
        it.putExtra("vis", vis);
        if (context != null)
            if (botID == iCurrentBotID)
                context.sendBroadcast(it);
    }

    public static void sendClickTextDrawWindow(int botID, boolean create) {
        if (create)
        {
            System.out.println("Where problem?");
            System.out.println("Where problem?2");
            Intent i = new Intent(context, ClickTextDrawActivity.class);
            i.putExtra("botID", botID);
            context.startActivity(i);
        }
        else
        {
            Intent i = new Intent("windowClickTextDraw");
            i.putExtra("action", 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
    }

    public static void addTextDraw(int botID, int textDrawID, String text)
    {
        for (int i = 0; i < 32; i++)
            if (textDrawsLists[botID].ids[i] == textDrawID)
                return;
        for (int i = 0; i < 32; i++)
        {
            if (textDrawsLists[botID].ids[i] != -1)
                continue;
            textDrawsLists[botID].ids[i] = textDrawID;
            textDrawsLists[botID].texts[i] = text;
            Intent i2 = new Intent("windowClickTextDraw");
            i2.putExtra("action", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i2);
            return;
        }

    }

    public static void deleteTextDraw(int botID, int textDrawID)
    {
        if (textDrawsLists[botID] == null)
            return;
        for (int i = 0; i < 32; i++)
        {
            if (textDrawsLists[botID].ids[i] == textDrawID)
            {
                textDrawsLists[botID].ids[i] = -1;
                textDrawsLists[botID].texts[i] = "";
                Intent i2 = new Intent("windowClickTextDraw");
                i2.putExtra("action", 1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(i2);
                return;
            }
        }
    }

    public static void sendLog(String data, int iBotID) {
        System.out.println(data);
        if (logBuffer[iBotID] == null)
            return;
        if (data.length() + logBuffer[iBotID].length() > 512)
            logBuffer[iBotID].delete(0, logBuffer[iBotID].length() + data.length() - 512);
        logBuffer[iBotID].append(data + "\n\n");
        Intent it = new Intent("com.pririnix.rakdroid.UI_MESSAGE");
        it.putExtra("task", 0);
        if (context != null)
            if (iBotID == iCurrentBotID)
                context.sendBroadcast(it);
    }

}
