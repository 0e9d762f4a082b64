#!/usr/bin/env python3
"""Puts the androidx AARs on the app's class path: fetches them with Maven and joins their classes,
the plain jars and generated R classes in target/android-libs.jar; compiles the manifest with aapt
into target/app.ap_, where Robolectric reads it."""
import io, os, re, shutil, subprocess, zipfile

os.chdir(os.path.dirname(os.path.abspath(__file__)))
JAR = "target/android-libs.jar"
LIBS = """
androidx.compose.runtime:runtime-android,runtime-saveable-android:1.7.6
androidx.compose.ui:ui-android,ui-geometry-android,ui-graphics-android,ui-text-android,ui-unit-android:1.7.6
androidx.compose.foundation:foundation-android,foundation-layout-android:1.7.6
androidx.compose.animation:animation-core-android:1.7.6
androidx.compose.material:material-ripple-android:1.7.6
androidx.compose.material3:material3-android:1.3.1
androidx.activity:activity,activity-compose:1.9.3
androidx.core:core:1.13.1
androidx.savedstate:savedstate:1.2.1
androidx.lifecycle:lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-viewmodel-android,lifecycle-viewmodel-compose-android,lifecycle-viewmodel-savedstate:2.8.7
androidx.lifecycle:lifecycle-common-jvm:2.8.7:jar
androidx.emoji2:emoji2:1.3.0
androidx.customview:customview-poolingcontainer:1.0.0
androidx.arch.core:core-runtime:2.2.0
androidx.arch.core:core-common:2.2.0:jar
androidx.room:room-runtime,room-ktx:2.6.1
androidx.room:room-common:2.6.1:jar
androidx.sqlite:sqlite,sqlite-framework:2.4.0
androidx.annotation:annotation-jvm:1.8.1:jar
androidx.collection:collection-jvm:1.4.4:jar
org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm,kotlinx-coroutines-android:1.9.0:jar
androidx.test:monitor:1.8.0
"""


def fetch():
    """Each library alone, without its dependencies: Maven can't resolve the androidx trees."""
    deps = ""
    for line in LIBS.split():
        group, names, version, kind = (line + ":aar").split(":")[:4]
        for name in names.split(","):
            deps += (f"<dependency><groupId>{group}</groupId><artifactId>{name}</artifactId><version>{version}</version>"
                     f"<type>{kind}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                     "</exclusion></exclusions></dependency>")
    with open("target/fetch-pom.xml", "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>f</groupId>'
                f"<artifactId>f</artifactId><version>1</version><dependencies>{deps}</dependencies></project>")
    subprocess.run(["mvn", "-B", "-q", "-f", "target/fetch-pom.xml", "dependency:copy-dependencies",
                    "-DoutputDirectory=fetched"], check=True)
    return ["target/fetched/" + n for n in sorted(os.listdir("target/fetched"))]


def r_class(aar, ids):
    """The AAR's R class: each type/name pair gets one id, styleables stay as R.txt has them."""
    package = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1)
    types = {}
    for line in aar.read("R.txt").decode().splitlines() if "R.txt" in aar.namelist() else []:
        kind, rtype, name, value = line.split(" ", 3)
        if rtype != "styleable":
            value = ids.setdefault((rtype, name), 0x7f000001 + len(ids))
        types.setdefault(rtype, []).append(f"public static {kind} {name} = {value};\n")
    folder = "target/r-src/" + package.replace(".", "/")
    os.makedirs(folder, exist_ok=True)
    with open(folder + "/R.java", "w") as f:
        f.write(f"package {package};\npublic final class R {{\n")
        for rtype, fields in types.items():
            f.write(f"public static final class {rtype} {{\n{''.join(fields)}}}\n")
        f.write("}\n")


os.makedirs("target", exist_ok=True)
if not os.path.exists(JAR):
    ids = {}
    for path in fetch():
        with zipfile.ZipFile(path) as archive:
            if path.endswith(".aar"):
                r_class(archive, ids)
                archive = zipfile.ZipFile(io.BytesIO(archive.read("classes.jar")))
            archive.extractall("target/lib-classes")
    sources = [os.path.join(d, n) for d, _, names in os.walk("target/r-src") for n in names]
    subprocess.run(["javac", "-nowarn", "-d", "target/lib-classes"] + sources, check=True)
    os.rename(shutil.make_archive(JAR, "zip", "target/lib-classes"), JAR)
subprocess.run(["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.ap_"], check=True)
