/*
 * Stand-in for librakdroid, the game's network client that BotService loads (a whole client for
 * the game's server, not rebuilt here). It opens no connection: it keeps a table of bot slots,
 * answers every call from what it was given, and writes what each bot does into that bot's log
 * through BotService.sendLog. A null string is taken as empty; a bot id outside the table is ignored.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define MAX_BOTS 10
#define JNI(type, name) JNIEXPORT type JNICALL Java_com_pririnix_rakdroid_BotService_##name

struct bot {
    int connected;
    char nick[64];
    float x, y, z;
    jboolean gm, saveCoord;
};

static struct bot bots[MAX_BOTS];
static int botCount;

/* Settings for all bots, kept as they were handed over. */
static jboolean russian, reconnectIfAdminOnline, notifyIfAdminOnline, actions[4];
static int actionTimes[2], afkStart, afkStop, cmDelay;
static float cmDistance;
static char referName[64], mail[64], adminList[1024];

static struct bot *slot(int id)
{
    return id >= 0 && id < botCount ? &bots[id] : NULL;
}

static void copyString(JNIEnv *env, jstring from, char *to, size_t size)
{
    const char *chars = from ? (*env)->GetStringUTFChars(env, from, NULL) : NULL;
    snprintf(to, size, "%s", chars ? chars : "");
    if (chars)
        (*env)->ReleaseStringUTFChars(env, from, chars);
}

static void botLog(JNIEnv *env, jclass cls, int id, const char *format, ...)
{
    char line[512];
    va_list args;
    if (!slot(id))
        return;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jmethodID sendLog = (*env)->GetStaticMethodID(env, cls, "sendLog", "(Ljava/lang/String;I)V");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticVoidMethod(env, cls, sendLog, text, id);
    (*env)->DeleteLocalRef(env, text);
}

static const char *flag(jboolean value)
{
    return value ? "true" : "false";
}

static int connectedCount(void)
{
    int count = 0;
    for (int i = 0; i < botCount; i++)
        count += bots[i].connected;
    return count;
}

JNI(void, Init)(JNIEnv *env, jclass cls, jint maxBots)
{
    memset(bots, 0, sizeof bots);
    botCount = maxBots < 0 ? 0 : maxBots > MAX_BOTS ? MAX_BOTS : maxBots;
}

JNI(jint, getFreeID)(JNIEnv *env, jclass cls)
{
    for (int i = 0; i < botCount; i++)
        if (!bots[i].connected)
            return i;
    return -1;
}

JNI(void, Connection)(JNIEnv *env, jclass cls, jstring nick, jstring password, jstring ip, jint port,
                      jint serverID, jint index)
{
    struct bot *bot = slot(index);
    char address[64];
    if (!bot)
        return;
    memset(bot, 0, sizeof *bot);
    bot->connected = 1;
    copyString(env, nick, bot->nick, sizeof bot->nick);
    copyString(env, ip, address, sizeof address);
    if (address[0])
        botLog(env, cls, index, "%s connected to %s:%d", bot->nick, address, port);
    else
        botLog(env, cls, index, "%s connected to server %d", bot->nick, serverID);
}

JNI(void, Disconnect)(JNIEnv *env, jclass cls, jint id)
{
    if (slot(id))
        memset(slot(id), 0, sizeof bots[0]);
}

JNI(void, DisconnectAll)(JNIEnv *env, jclass cls)
{
    memset(bots, 0, sizeof bots);
}

JNI(jstring, getBots)(JNIEnv *env, jclass cls)
{
    char list[MAX_BOTS * 72] = "";
    for (int i = 0; i < botCount; i++)
        if (bots[i].connected)
            snprintf(list + strlen(list), sizeof list - strlen(list), "%s,%d;", bots[i].nick, i);
    return (*env)->NewStringUTF(env, list);
}

JNI(void, SendChat)(JNIEnv *env, jclass cls, jint id, jstring message)
{
    char text[400];
    copyString(env, message, text, sizeof text);
    if (slot(id))
        botLog(env, cls, id, "%s: %s", bots[id].nick, text);
}

JNI(void, setCM)(JNIEnv *env, jclass cls, jboolean enabled, jfloat x, jfloat y, jfloat z, jint id)
{
    if (!enabled || !slot(id))
        return;
    bots[id].x = x;
    bots[id].y = y;
    bots[id].z = z;
}

JNI(jstring, getCurrentXY)(JNIEnv *env, jclass cls, jint id)
{
    char xy[32] = "0;0";
    if (slot(id))
        snprintf(xy, sizeof xy, "%d;%d", (int) bots[id].x, (int) bots[id].y);
    return (*env)->NewStringUTF(env, xy);
}

JNI(void, setGM)(JNIEnv *env, jclass cls, jboolean enabled, jint id)
{
    if (slot(id))
        bots[id].gm = enabled;
}

JNI(jboolean, getGM)(JNIEnv *env, jclass cls, jint id)
{
    return slot(id) ? bots[id].gm : JNI_FALSE;
}

JNI(void, setSaveCoord)(JNIEnv *env, jclass cls, jboolean enabled, jint id)
{
    if (slot(id))
        bots[id].saveCoord = enabled;
}

JNI(jboolean, getSaveCoordState)(JNIEnv *env, jclass cls, jint id)
{
    return slot(id) ? bots[id].saveCoord : JNI_FALSE;
}

JNI(jobjectArray, TabGetNicks1)(JNIEnv *env, jclass cls, jint id)
{
    jobjectArray array = (*env)->NewObjectArray(env, connectedCount(), (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0, n = 0; i < botCount; i++)
        if (bots[i].connected) {
            jstring nick = (*env)->NewStringUTF(env, bots[i].nick);
            (*env)->SetObjectArrayElement(env, array, n++, nick);
            (*env)->DeleteLocalRef(env, nick);
        }
    return array;
}

JNI(jobjectArray, TabGetNicks2)(JNIEnv *env, jclass cls, jint id)
{
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

JNI(jintArray, TabGetScores)(JNIEnv *env, jclass cls, jint id)
{
    return (*env)->NewIntArray(env, connectedCount());
}

JNI(void, afk)(JNIEnv *env, jclass cls, jboolean enabled, jint id)
{
    botLog(env, cls, id, "afk(%s)", flag(enabled));
}

JNI(void, noafk)(JNIEnv *env, jclass cls, jboolean enabled, jint id)
{
    botLog(env, cls, id, "noafk(%s)", flag(enabled));
}

JNI(void, advanceAfk)(JNIEnv *env, jclass cls, jboolean enabled, jint id)
{
    botLog(env, cls, id, "advanceAfk(%s)", flag(enabled));
}

JNI(void, setFollow)(JNIEnv *env, jclass cls, jboolean follow, jint playerID, jfloat distance, jint id)
{
    botLog(env, cls, id, "setFollow(%s, %d, %g)", flag(follow), playerID, distance);
}

JNI(void, setAutoEnter)(JNIEnv *env, jclass cls, jstring text, jint id)
{
    char enter[400];
    copyString(env, text, enter, sizeof enter);
    botLog(env, cls, id, "setAutoEnter(%s)", enter);
}

JNI(void, sendSpawn)(JNIEnv *env, jclass cls, jint id)
{
    botLog(env, cls, id, "sendSpawn()");
}

JNI(void, sendDeathNotif)(JNIEnv *env, jclass cls, jint id)
{
    botLog(env, cls, id, "sendDeathNotif()");
}

JNI(void, sendPressButton)(JNIEnv *env, jclass cls, jint key, jint id)
{
    botLog(env, cls, id, "sendPressButton(%d)", key);
}

JNI(void, ResponseDialog)(JNIEnv *env, jclass cls, jint id, jint dialogID, jboolean response, jint item,
                          jstring text)
{
    char input[400];
    copyString(env, text, input, sizeof input);
    botLog(env, cls, id, "ResponseDialog(%d, %s, %d, %s)", dialogID, flag(response), item, input);
}

JNI(void, sendGTAMenu)(JNIEnv *env, jclass cls, jint row, jint id)
{
    botLog(env, cls, id, "sendGTAMenu(%d)", row);
}

JNI(void, menuResponse)(JNIEnv *env, jclass cls, jint row, jint id)
{
    botLog(env, cls, id, "menuResponse(%d)", row);
}

JNI(void, clickTextDraw)(JNIEnv *env, jclass cls, jint textDrawID, jint id)
{
    botLog(env, cls, id, "clickTextDraw(%d)", textDrawID);
}

JNI(void, sendCloseTextDraw)(JNIEnv *env, jclass cls, jint id)
{
    botLog(env, cls, id, "sendCloseTextDraw()");
}

JNI(void, setLang)(JNIEnv *env, jclass cls, jboolean isRussian)
{
    russian = isRussian;
}

JNI(void, setCMSettings)(JNIEnv *env, jclass cls, jfloat distance, jint delay)
{
    cmDistance = distance;
    cmDelay = delay;
}

JNI(void, SetAutoRegInfo)(JNIEnv *env, jclass cls, jstring refer, jstring refMail)
{
    copyString(env, refer, referName, sizeof referName);
    copyString(env, refMail, mail, sizeof mail);
}

JNI(void, SetAdminList)(JNIEnv *env, jclass cls, jobjectArray admins)
{
    char admin[64];
    adminList[0] = 0;
    for (int i = 0; admins && i < (*env)->GetArrayLength(env, admins); i++) {
        jstring nick = (*env)->GetObjectArrayElement(env, admins, i);
        copyString(env, nick, admin, sizeof admin);
        snprintf(adminList + strlen(adminList), sizeof adminList - strlen(adminList), "%s;", admin);
        (*env)->DeleteLocalRef(env, nick);
    }
}

JNI(void, updateAction)(JNIEnv *env, jclass cls, jboolean notifyIfDisconnect, jboolean reconnectIfDisconnect,
                        jboolean notifyIfLostConnection, jboolean reconnectIfLostConnection,
                        jint adminReconnectTime, jint otherReconnectTime)
{
    actions[0] = notifyIfDisconnect;
    actions[1] = reconnectIfDisconnect;
    actions[2] = notifyIfLostConnection;
    actions[3] = reconnectIfLostConnection;
    actionTimes[0] = adminReconnectTime;
    actionTimes[1] = otherReconnectTime;
}

JNI(void, reconnectIfAdminOnline)(JNIEnv *env, jclass cls, jboolean enabled)
{
    reconnectIfAdminOnline = enabled;
}

JNI(void, notifyIfAdminOnline)(JNIEnv *env, jclass cls, jboolean enabled)
{
    notifyIfAdminOnline = enabled;
}

/* Called with the AFK start and stop minutes. */
JNI(void, updateAdvanceAAFKSettings)(JNIEnv *env, jclass cls, jint start, jint stop)
{
    afkStart = start;
    afkStop = stop;
}

/* The licence check: it accepts no key and unlocks nothing. */
JNI(void, test)(JNIEnv *env, jclass cls, jstring keys, jstring deviceId)
{
}
