#!/usr/bin/env python3
"""Compiles the plain XML files and nine-patch images of an asset source tree with aapt and places the
compiled files at the same paths in the assets folder (the code opens them with openXmlResourceParser
and as nine-patches, which need aapt's binary forms).

usage: compile_assets.py SRC_DIR ASSETS_DIR AAPT FRAMEWORK_APK STAGE_DIR
"""
import os
import shutil
import subprocess
import sys
import zipfile

MANIFEST = ('<manifest xmlns:android="http://schemas.android.com/apk/res/android" '
            'package="assets.compiled"/>\n')


def main(src, dest, aapt, framework, stage):
    if not os.path.isdir(src):
        return 0
    shutil.rmtree(stage, ignore_errors=True)
    os.makedirs(os.path.join(stage, "res", "layout"))
    os.makedirs(os.path.join(stage, "res", "drawable"))
    with open(os.path.join(stage, "AndroidManifest.xml"), "w") as f:
        f.write(MANIFEST)
    placed = {}
    for root, _, files in os.walk(src):
        for name in sorted(files):
            rel = os.path.relpath(os.path.join(root, name), src)
            if name.endswith(".9.png"):
                entry = "res/drawable/a%d.9.png" % len(placed)
            elif name.endswith(".xml"):
                entry = "res/layout/a%d.xml" % len(placed)
            else:
                continue
            shutil.copy(os.path.join(root, name), os.path.join(stage, entry))
            placed[entry] = rel
    if not placed:
        return 0
    out = os.path.join(stage, "out.ap_")
    subprocess.run([aapt, "package", "-f", "-M", os.path.join(stage, "AndroidManifest.xml"),
                    "-S", os.path.join(stage, "res"), "-I", framework, "-F", out], check=True)
    with zipfile.ZipFile(out) as apk:
        for entry, rel in placed.items():
            target = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as f:
                f.write(apk.read(entry))
    return 0


if __name__ == "__main__":
    sys.exit(main(*sys.argv[1:6]))
