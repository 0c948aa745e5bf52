#!/usr/bin/env python3
"""Rewrites the pom's <excludes> list: the first-commit files that don't compile.

Run after `mvn -B -q compile` (it needs target/classes and the generated R). It compiles every
source with javac, drops each file that has an error, and repeats until the rest compiles.
"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=test'], check=True, stdout=subprocess.DEVNULL)
cp = open('target/cp.txt').read().strip() + ':target/classes'
sources = subprocess.run("find src/main/java stubs target/generated-sources/r -name '*.java' ! -name '*.2.java'",
                         shell=True, capture_output=True, text=True).stdout.split()
excluded = set()
while True:
    open('target/sources.txt', 'w').write('\n'.join(s for s in sources if s not in excluded))
    subprocess.run(['rm', '-rf', 'target/excludes-check'])
    result = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-proc:none',
                             '-Xmaxerrs', '100000', '-sourcepath', '', '-d', 'target/excludes-check', '-cp', cp,
                             '@target/sources.txt'], capture_output=True, text=True)
    failing = set(re.findall(r'^(\S+\.java):\d+: error', result.stderr, re.M))
    if not failing:
        break
    excluded |= failing
names = sorted(e.replace('src/main/java/', '') for e in excluded if e.startswith('src/main/java/'))
pom = open('pom.xml').read()
body = ''.join('                        <exclude>%s</exclude>\n' % n for n in names)
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(names), 'first-commit files left out', file=sys.stderr)
